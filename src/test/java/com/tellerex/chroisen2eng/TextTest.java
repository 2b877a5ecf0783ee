/*
 * Checks how the engine draws and measures text. "|nn" starts a segment in palette colour nn, and
 * a lone "|" ends it. With kind 3, a colour left open carries into the next drawing. "<b>" with no
 * segment draws the text red. Pixels come back as ARGB bytes, 24 rows high, and GetStrLen gives
 * the last drawing's segment widths once.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.nio.ByteBuffer;

import org.junit.Test;

public class TextTest extends AbstractGameTest {

	/**
	 * GREEN is palette colour 5 and ORANGE colour 7, as the markers |05 and |07 show.
	 */
	static final int WHITE = 0xFFFFFFFF, GREEN = 0xFF9CFF08, ORANGE = 0xFFFF5500;

	byte[] draw(String text, int color, int kind) throws Exception {
		// Text goes in as bytes of the engine's current charset.
		return nat.DrawText(text.getBytes(nat.CHAR_SET), 0, color, 0, 0, kind);
	}

	/** Whether the text's pixels, 24 rows of them, hold this colour. */
	static boolean has(byte[] pixels, int argb) {
		// At 4 bytes a pixel and 24 rows, each column takes 96 bytes, so the width is the length
		// divided by 96.
		Bitmap text = Bitmap.createBitmap(pixels.length / 96, 24, Bitmap.Config.ARGB_8888);
		text.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
		for (int y = 0; y < 24; y++) {
			for (int x = 0; x < text.getWidth(); x++) {
				if (text.getPixel(x, y) == argb) {
					return true;
				}
			}
		}
		return false;
	}

	static int measure(String text, float size) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(size);
		return (int) paint.measureText(text);
	}

	@Test
	public void markersSplitTheTextIntoColouredSegments() throws Exception {
		byte[] pixels = draw("WW|05WW|WW", 1, 2);
		assertTrue(has(pixels, GREEN) && has(pixels, WHITE));
		// The width is the measured text, markers included, at size 20, plus 20 pixels. That width
		// times 24 rows times 4 bytes gives the length.
		assertEquals((measure("WW|05WW|WW", 20) + 20) * 24 * 4, pixels.length);
		// Three WW segments give three widths of WW. Reading resets the value, so the next read
		// gives 0.
		assertEquals(3 * measure("WW", 20), nat.GetStrLen());
		assertEquals(0, nat.GetStrLen());
		// The colour argument 5 makes unmarked text green, and a lone bar adds no white.
		pixels = draw("WW|WW", 5, 2);
		assertTrue(has(pixels, GREEN));
		assertFalse(has(pixels, WHITE));
		draw("|05WW|07WW", 1, 2);
		// A leading marker adds no empty segment, so two segments give two widths.
		assertEquals(2 * measure("WW", 20), nat.GetStrLen());
	}

	@Test
	public void aColourMarkerCarriesOverUntilALoneBar() throws Exception {
		// The open |07 carries into the next drawing of kind 3, and the lone bar in "WW|" ends it.
		draw("|07WW", 1, 3);
		assertTrue(has(draw("WW", 1, 3), ORANGE));
		draw("WW|", 1, 3);
		assertFalse(has(draw("WW", 1, 3), ORANGE));
		// After SetGlobalColor(5), text drawn with kind 1 comes out green.
		nat.SetGlobalColor(5);
		assertTrue(has(draw("WW", 1, 1), GREEN));
	}

	@Test
	public void boldWithNoSegmentDrawsTheWholeTextInRed() throws Exception {
		assertTrue(has(draw("WW<b>", 1, 2), 0xFFFF0000));
		assertFalse(has(draw("WW", 1, 2), 0xFFFF0000));
	}

	@Test
	public void strWidthLeavesTheMarkupOutOnlyWithFlagZero() throws Exception {
		byte[] marked = "|05WW|".getBytes(), plain = "WW".getBytes();
		// Flag 0 leaves the markup out of the width and flag 1 counts it. Kind 2 measures wider
		// than kind 3, and empty text gives 0.
		assertEquals(nat.GetStrWidth(plain, 2, 0), nat.GetStrWidth(marked, 2, 0));
		assertEquals(nat.GetStrWidth("WWWW".getBytes(), 2, 0), nat.GetStrWidth("|05WW|07WW".getBytes(), 2, 0));
		assertTrue(nat.GetStrWidth(marked, 2, 1) > nat.GetStrWidth(plain, 2, 1));
		assertTrue(nat.GetStrWidth(plain, 2, 0) > nat.GetStrWidth(plain, 3, 0));
		assertEquals(0, nat.GetStrWidth(new byte[0], 2, 0));
	}

	@Test
	public void colorsComeFromThePaletteWithWhiteBeyondIt() {
		// Index 21 is still in the palette, and 22 is past it and gives white.
		assertEquals(GREEN, nat.GetColor(5));
		assertEquals(0xFF0000FF, nat.GetColor(21));
		assertEquals(WHITE, nat.GetColor(22));
		// GetTextData(0, 0) gives 255 zero bytes.
		assertArrayEquals(new byte[255], nat.GetTextData(0, 0));
	}
}
