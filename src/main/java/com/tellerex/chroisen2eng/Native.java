/*
 * Connects the Android activity to the native game library. The static block loads the library.
 * The private native methods carry startup, timer, input, purchase-result, network-packet and
 * back-button calls into native code. The public methods forward to the activity's sound,
 * vibration, asset, network, ad, analytics, text-input and language services, using plain values
 * and byte arrays. startClet, charge and litsenPacket hold the activity's m_semaphore and set
 * nativerun to 1 while their native call runs; TouchBackBtn holds the semaphore only. DrawText
 * renders marked-up text into one of 30 cached bitmaps, returns the raw pixel bytes and leaves the
 * drawn width in nStrLen for GetStrLen, while GetStrWidth measures the same markup without
 * drawing, and text bytes are decoded and encoded with CHAR_SET, chosen from the activity's
 * selected language.
 */
package com.tellerex.chroisen2eng;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;

import com.unity3d.ads.android.UnityAds;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class Native {

	/**
	 * Charset name used to decode text bytes in DrawText, GetStrWidth and SystemOut, and to encode
	 * the bytes returned by getID, getGold and GetTextData; languages 0 and 1 select KSC5601 and
	 * any other value selects UTF-8.
	 */
	public String CHAR_SET = "UTF-8";
	Chroisen2Activity m_game;
	public byte[] g_ID = new byte[12];
	
	
	Canvas offBuff;
	int nativerun = 0;
	Paint paint;
	Typeface fonttype;
	/**
	 * The arrays from here to tKind form a 30-slot text cache indexed together: slot i holds one
	 * DrawText result's bitmap, decoded string, pixel buffer, byte array and size kind, and
	 * strLenAr and nGlobalColorAr hold that slot's drawn width and color state.
	 */
	Bitmap[] imText = new Bitmap[30];
	String[] textStr = new String[30];
	ByteBuffer[] tBuffer = new ByteBuffer[30];
	byte[][] tByte = new byte[30][];
	int [] tKind = new int[30];
	Color textColor;
	/**
	 * Width in pixels of the most recent DrawText result; GetStrLen reads it and resets it to 0.
	 */
	int nStrLen;
	int[] strLenAr = new int[30];
	int[] nGlobalColorAr = new int[30];
	/**
	 * Slot just after the one DrawText filled last. When no slot is empty DrawText reuses this
	 * one, wrapping from 30 back to 0, so slots are overwritten in round-robin order.
	 */
	int nLastPos = 0;
	
	int stFlag = 0;
	/**
	 * Color carried between DrawText calls: a |NN marker sets it to NN, a plain '|' resets it to
	 * -1, and SetGlobalColor sets it directly; -1 means unmarked text uses the caller's mColor.
	 */
	int nGlobalColor = -1;
	int nViewFlag = 0;
	
	/**
	 * Maps the three-character sound names passed to GamePlaySound to raw resource ids; only the
	 * keys put in the constructor resolve.
	 */
	HashMap<String,Integer> m_soundmap = new HashMap<String,Integer>();
	
	/**
	 * Fills the sound map, preallocates every text slot and picks CHAR_SET from
	 * m_game.nSelectLanguage, so the activity must already hold its language choice when this
	 * runs.
	 */
	public Native(Chroisen2Activity game) {
		m_game = game;
		inputID = "_";
		
		m_soundmap.put("000", R.raw.sound000);
		m_soundmap.put("001", R.raw.sound001);
		m_soundmap.put("002", R.raw.sound002);
		m_soundmap.put("003", R.raw.sound003);
		m_soundmap.put("004", R.raw.sound004);
		m_soundmap.put("005", R.raw.sound005);
		m_soundmap.put("006", R.raw.sound006);
		m_soundmap.put("007", R.raw.sound007);
		m_soundmap.put("008", R.raw.sound008);
		m_soundmap.put("009", R.raw.sound009);
		m_soundmap.put("010", R.raw.sound010);
		m_soundmap.put("011", R.raw.sound011);
		m_soundmap.put("012", R.raw.sound012);
		m_soundmap.put("013", R.raw.sound013);
		m_soundmap.put("101", R.raw.sound101);
		m_soundmap.put("102", R.raw.sound102);
		m_soundmap.put("103", R.raw.sound103);
		m_soundmap.put("104", R.raw.sound104);
		m_soundmap.put("105", R.raw.sound105);
		m_soundmap.put("107", R.raw.sound107);
		m_soundmap.put("108", R.raw.sound108);
		m_soundmap.put("109", R.raw.sound109);
		m_soundmap.put("110", R.raw.sound110);
		m_soundmap.put("111", R.raw.sound111);
		m_soundmap.put("112", R.raw.sound112);
		m_soundmap.put("113", R.raw.sound113);
		m_soundmap.put("114", R.raw.sound114);
		m_soundmap.put("115", R.raw.sound115);
		m_soundmap.put("116", R.raw.sound116);
		m_soundmap.put("117", R.raw.sound117);
		m_soundmap.put("119", R.raw.sound119);
		m_soundmap.put("120", R.raw.sound120);
		m_soundmap.put("121", R.raw.sound121);
		m_soundmap.put("122", R.raw.sound122);
		m_soundmap.put("123", R.raw.sound123);
		m_soundmap.put("124", R.raw.sound124);
		m_soundmap.put("125", R.raw.sound125);
		m_soundmap.put("131", R.raw.sound131);
		m_soundmap.put("133", R.raw.sound133);
		m_soundmap.put("134", R.raw.sound134);
		m_soundmap.put("135", R.raw.sound135);
		m_soundmap.put("136", R.raw.sound136);
		m_soundmap.put("137", R.raw.sound137);
		m_soundmap.put("138", R.raw.sound138);
		m_soundmap.put("139", R.raw.sound139);
		m_soundmap.put("140", R.raw.sound140);
		m_soundmap.put("141", R.raw.sound141);
		m_soundmap.put("142", R.raw.sound142);
		m_soundmap.put("143", R.raw.sound143);
		m_soundmap.put("144", R.raw.sound144);
		m_soundmap.put("145", R.raw.sound145);
		m_soundmap.put("146", R.raw.sound146);
		m_soundmap.put("147", R.raw.sound147);
		m_soundmap.put("148", R.raw.sound148);
		m_soundmap.put("149", R.raw.sound149);
		m_soundmap.put("150", R.raw.sound150);
		m_soundmap.put("151", R.raw.sound151);
		m_soundmap.put("152", R.raw.sound152);
		m_soundmap.put("153", R.raw.sound153);
		m_soundmap.put("154", R.raw.sound154);
		m_soundmap.put("155", R.raw.sound155);
		
		
		// Each slot starts with a bitmap of screen-buffer width and 24 rows plus 4-bytes-per-pixel
		// buffers of matching size, e.g. width 480 gives 480 * 24 * 4 = 46080 bytes; DrawText
		// replaces them with text-sized ones when it fills the slot.
		for(int i=0; i<30; i++)
		{
			imText[i] = Bitmap.createBitmap(Chroisen2Activity.m_nScreenBufferWidth, 24 , Bitmap.Config.ARGB_8888);
			tBuffer[i] = ByteBuffer.allocate(Chroisen2Activity.m_nScreenBufferWidth*24*4);
			tByte[i] = new byte[Chroisen2Activity.m_nScreenBufferWidth*24*4];
		}
		
		// Same rule as GetLanguageChange: languages 0 and 1 use KSC5601, 2 and any other value
		// UTF-8.
		switch(m_game.nSelectLanguage)
		{
			case 0:
				CHAR_SET = "KSC5601";
			break;	
			case 1:
				CHAR_SET = "KSC5601";
			break;
			case 2:
				CHAR_SET = "UTF-8";
			break;
			default:
				CHAR_SET = "UTF-8";
			break;
		}
	}
	
	static {
		// Runs once when the class initializes; if the library cannot be loaded, the error is
		// thrown here, before any Native is constructed.
		System.loadLibrary("chroisen2native");
    }
    
	/**
	 * Implemented in the native library. They are private, so Java code reaches them through the
	 * public wrappers below, some of which take m_semaphore first.
	 */
	private native void startCletN(short[] screenbuf, int size, int rate);
	private native void timerCallbackN();
	private native void handleCletEventN(byte event, int x, int y);
	private native void chargeN(int success, int winecode);		
	private native void NetLitsenCallbackN(byte[] data, int len);
	private native int TouchBackBtnN();
	
	
	/**
	 * Packs the size into one int with width in the upper 16 bits and height in the lower 16: 480
	 * x 800 gives 480 * 65536 + 800 = 31458080. The semaphore is held and nativerun is 1 for as
	 * long as startCletN runs, exceptions are swallowed, and the finally block releases the
	 * semaphore and resets nativerun to 0.
	 */
	public void startClet(short[] screenbuf, short[] m_scrbuf, int width, int height) {
		try {
			m_game.m_semaphore.acquire();
			nativerun = 1;
			startCletN(screenbuf, (width << 16) + height, 10);
		} catch (Exception e) {
		} finally {
			m_game.m_semaphore.release();
			nativerun = 0;
		}
	}
	
	/**
	 * timerCallback and handleCletEvent call straight into native code without taking m_semaphore
	 * or setting nativerun.
	 */
	public void timerCallback() {		
		timerCallbackN();
	}
	
	public void handleCletEvent(byte event, int x, int y) {		
		handleCletEventN(event,x,y);
	}
	
	/**
	 * Converts the boolean to 1 or 0 for chargeN and, like startClet, runs the native call under
	 * m_semaphore with nativerun set to 1, swallowing any exception.
	 */
	public void charge(boolean bsuccess, int winecode) {
		
		try {
			m_game.m_semaphore.acquire();
			nativerun = 1;
			if(bsuccess)			
			{	
				chargeN(1, winecode);
			}
			else
			{
				chargeN(0, winecode);			
			}
		} catch (Exception e) {
		} finally {
			m_game.m_semaphore.release();
			nativerun = 0;
		}
	}	
	
	
	/**
	 * Hands a received packet and its length to native code under m_semaphore, with nativerun set
	 * to 1 during the call.
	 */
	public void litsenPacket(byte[] data, int len) {
		try {
			m_game.m_semaphore.acquire();
			nativerun = 1;
			NetLitsenCallbackN(data, len);
		} catch (Exception e) {
		} finally {
			m_game.m_semaphore.release();
			nativerun = 0;
		}
	}		

	/**
	 * Logs the request and passes item code, winecode and item count to the activity's
	 * GoogleplayPurchase; price appears only in the log line.
	 */
	public void buyItem(String strItemCode, int price, int winecode, int itemnum) 
	{	
		System.out.println("item_id:"+strItemCode+", price:" + price + ", winecode:" + winecode+ ", itemnum:" + itemnum);
		
		m_game.GoogleplayPurchase(strItemCode, winecode, itemnum);
	}
	
	/**
	 * Looks filename up in m_soundmap and plays that resource, looping when repeat is 1 and
	 * playing once for any other value.
	 */
	public void GamePlaySound(String filename, int repeat, int type)
	{
		if(repeat == 1) {
			m_game.m_sound.PlaySound(m_soundmap.get(filename), true);
		}
		else {
			m_game.m_sound.PlaySound(m_soundmap.get(filename), false);
		}
		
	}
	
	public void GameStopSound()
	{
		m_game.m_sound.StopSound();
	}
	
	/**
	 * Vibrates for timeout plus 50 milliseconds, so 100 becomes 150 ms; nothing happens when the
	 * activity has no vibrator.
	 */
	public void GameVibrate(int level, int timeout)
	{
		if(m_game.m_vibrator != null) {
			m_game.m_vibrator.vibrate(timeout + 50);
		}
	}
	
	public long GetTime_MilliSec()
	{
		return System.currentTimeMillis();
	}
	
	
	/**
	 * Opens the asset and returns the stream's available() count, or 0 when opening or reading
	 * throws; the stream is closed only on the success path.
	 */
	public int getResourceSize(String filename) {
		AssetManager am = m_game.getAssets();
		int nSize = 0;
		BufferedInputStream bis;
		try {
			bis = new BufferedInputStream(am.open(filename));
			if (bis != null) {
				nSize = bis.available(); 
				bis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nSize;
	}
	
	/**
	 * Same result as getData.
	 */
	public byte[] getResource(String filename) {
		return getData(filename);
	}
	
	/**
	 * Sizes the array by available() and fills it with a single read call; returns null when the
	 * asset cannot be opened.
	 */
	public byte[] getData(String filename) {		
		AssetManager am = m_game.getAssets();
		byte[] buffer = null;
		BufferedInputStream bis;
		try {
		    bis = new BufferedInputStream(am.open(filename));
		    if (bis != null) {
		        buffer = new byte[bis.available()];
		        bis.read(buffer);
		        bis.close();
		    }
		} catch (IOException e) {
		    e.printStackTrace();
		}
		return buffer;
	}
    
	/**
	 * Returns early when timeout equals the activity's current interval; otherwise stores it in
	 * the view's nativeinterval field.
	 */
	public void setTimer(int timeout) {		
		if(m_game.getInterval()==timeout) return;
		m_game.m_view.nativeinterval = timeout;
	}
	
	/**
	 * Only the sign of val matters: positive applies 250, negative 50, zero 150, and
	 * current_brightness is kept equal to the level applied.
	 */
	public void setBrightnessRelativity(int val) {
		
		if (val > 0 ) {
			m_game.setBrightness(250);
			m_game.current_brightness = 250;
		}	
		else if (val < 0 ) {
			m_game.setBrightness(50);
			m_game.current_brightness = 50;
		}
		else{
			m_game.setBrightness(150);
			m_game.current_brightness = 150;
		}
	}
		
	/**
	 * getPhoneNumber and getPhoneModel return the activity's own arrays, not copies.
	 */
	public byte[] getPhoneNumber() {		
		return m_game.g_phoneNumber;
	}	
	public byte[] getPhoneModel() {		
		return m_game.g_phoneModel;
	}	
	
	/**
	 * connect, close and sendmsg forward unchanged to the activity's network object and return its
	 * results.
	 */
	public int connect()
	{
		return m_game.m_network.NetConnect();
	}	
	
	public void close()
	{

		m_game.m_network.NetClose();
	}
	
	public int sendmsg(byte[] data, int len)
	{	

		return m_game.m_network.SendMsg(data, len);
	}
	
	public void callmcenter()
	{
		m_game.callmcenter();
	}
	
	/**
	 * Per-segment scratch arrays for the markup scan, shared by DrawText and GetStrWidth. Each
	 * scan reassigns the arrays it uses with 17 fresh entries, so one string holds at most 17
	 * segments; 999 in stVal marks no start yet, and 999 in endVal marks a segment that runs to
	 * the end of the text.
	 */
	String[] strVal = new String[17];
	
	int[] stVal = new int[17];
	int[] endVal = new int[17];
	int[] colorVal = new int[17];
	int[] setVal = new int[17];
	int[] widthVal = new int[17];
	/**
	 * Paint used only by GetStrWidth, so measuring never changes the text size of DrawText's
	 * paint.
	 */
	Paint paint_ch;
	/**
	 * Decodes byteData with CHAR_SET, picks a slot and draws the text into a new 24-row bitmap 20
	 * pixels wider than the measured string. It returns the slot's ARGB_8888 pixel bytes, 4 per
	 * pixel, and leaves the drawn width in nStrLen. Example: measured width 100 gives a 120 x 24
	 * bitmap and 120 * 24 * 4 = 11520 bytes.
	 */
	public byte[] DrawText(byte[] byteData, int x, int mColor, int bColor, int align, int kind)
	{
		int xPos=0;
		int yPos=0;
		int totLen=0;
		String drawStr;
		int upVal;
		try {
			// With an unsupported charset the text becomes empty: a slot is still filled and
			// cleared, but nothing is drawn.
			drawStr = new String(byteData, CHAR_SET);
		
		} catch (UnsupportedEncodingException e) {
			drawStr = "";
			e.printStackTrace();
		}
		
		 
		int nCheckVal = 99;
		int nNullVal = 99;
		
		// nNullVal gets the first slot whose string is still null; this class never clears a slot,
		// so once all 30 are used the fallback below applies.
		for(int i=0; i<30; i++)
		{
			if(textStr[i] != null)
			{
				if(textStr[i].equals(drawStr))
				{
					int nCheckVal_tmake = tKind[i];
				}
			}
			else
			{
				if(nNullVal == 99) 
				{
					nNullVal = i;
				}
			}
		}
		// With every slot taken, slot nLastPos is reused, wrapping to 0: after slot 29 is filled
		// nLastPos is 30, so the next call reuses slot 0.
		if(nCheckVal == 99 && nNullVal == 99)
		{
			if(nLastPos >= 30) nLastPos = 0;
			nNullVal = nLastPos;
		}

		if( (nCheckVal != 99) || (nNullVal == 99) )
		{
			nStrLen = strLenAr[nCheckVal];
			nGlobalColor = nGlobalColorAr[nCheckVal];
			tBuffer[nCheckVal].position(0);
			return tBuffer[nCheckVal].array();
		}

		// The paint is created once and shared by all later calls; its text size changes only when
		// the kind needs a different one.
		if(paint == null)
		{
			paint = new Paint();
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setAntiAlias(true);
			paint.setTextSize(20);
		}
		// Kind 2 draws at size 20 with the baseline at row 19; kind 3 at size 17 and every other
		// kind at size 14, both with the baseline at row 20 of the 24-row bitmap.
		if(kind == 2) {
			upVal = 19;
			if(paint.getTextSize() != 20) { paint.setTextSize(20);	}
		}
		else if(kind == 3) {
			upVal = 20;
			if(paint.getTextSize() != 17) { paint.setTextSize(17);	}
		}
		else {
			upVal = 20;
			if(paint.getTextSize() != 14) { paint.setTextSize(14);	}
		}

		// Measured on the whole decoded string, markup included, plus a 20-pixel margin.
		int compLen = ((int)paint.measureText(drawStr));
		int tempLen = compLen + 20;
		imText[nNullVal] = Bitmap.createBitmap(tempLen, 24 , Bitmap.Config.ARGB_8888);
		tBuffer[nNullVal] = ByteBuffer.allocate(tempLen*24*4);
		tByte[nNullVal] = new byte[tempLen*24*4];
		tKind[nNullVal] = kind;
		offBuff = new Canvas(imText[nNullVal]);
		// Clears the new bitmap to fully transparent before anything is drawn.
		offBuff.drawColor(0, PorterDuff.Mode.CLEAR);
		
		
		textStr[nNullVal] = drawStr;
		nLastPos = nNullVal + 1;		
		
		if(drawStr.length() > 0)
		{
			// The scan works on the bytes of the platform default charset, not CHAR_SET; segment
			// strings are rebuilt from these same bytes, so the offsets stay consistent, and all
			// marker and tag bytes are ASCII.
			byte[] tempByte = drawStr.getBytes();
			
			int tPoint = 0;
			int nValCnt = 0;
			
			int tStartPoint = 0;
			int tStartFlag = 0;
			int tBoldFlag = 0;
			int tBoldRFlag = 0;
			
			stVal = new int[17];
			endVal = new int[17];
			colorVal = new int[17];
			setVal = new int[17];
			widthVal = new int[17];
			strVal = new String[17];
			
			// 999 in slot 0 means no segment has been opened yet.
			stVal[0] = 999;
			endVal[0] = 999;
			colorVal[0] = 999;
			
			// Split the text into segments on '|' and '|NN' color markers; <b>, </b>, <r>, </r> tags are skipped
			while(tPoint < tempByte.length)
			{
				// Example "ab|05cd|ef": the |05 at offset 2 closes "ab" (bytes 0 to 2) in mColor,
				// or in nGlobalColor if set, and opens a segment at 5 with color 5. The plain '|'
				// at 7 closes "cd" and opens "ef" at 8 in mColor, and after the loop that segment
				// is closed at 10, giving three segments.
				if(tempByte[tPoint] == 0x7c)
				{
					// A color marker is '|' followed by two ASCII digits read as a decimal number,
					// so "|12" gives 12; "|5x" or a '|' in the last two bytes is handled as a
					// plain separator.
					if(tPoint + 2 < tempByte.length && (tempByte[tPoint + 1] & 0xFF) != 0x7c && (tempByte[tPoint+1] & 0xFF) >= 0x30 && (tempByte[tPoint+1] & 0xFF) <= 0x39 && (tempByte[tPoint+2] & 0xFF) >= 0x30 && (tempByte[tPoint+2] & 0xFF) <= 0x39)
					{
						String tStr = ""+(char)tempByte[tPoint+1]+(char)tempByte[tPoint+2];
						
						// A marker at the very start opens the first segment directly, so no empty
						// segment comes before it.
						if(tPoint == 0 && nValCnt == 0)
						{
							stVal[ nValCnt ] = tPoint+3;
							endVal[ nValCnt ] = 999;
							colorVal[ nValCnt ] = Integer.parseInt( tStr );
							if(tBoldFlag == 1) setVal[nValCnt] = 1;
							
							nGlobalColor = Integer.parseInt( tStr );
							
							tStartFlag = 1;
						}
						else
						{
							// Text before the first marker becomes segment 0, unless a segment is
							// already open or a <b> or <r> tag came directly before the marker.
							if(nValCnt == 0 && tBoldRFlag == 0 && tStartFlag == 0)
							{
								stVal[ nValCnt ] = 0;
								endVal[ nValCnt ] = tPoint;
								if(nGlobalColor != -1) 	colorVal[ nValCnt ] = nGlobalColor;
								else
								{
									colorVal[ nValCnt ] = mColor;	
								}
								if(tBoldFlag == 1) setVal[nValCnt] = 1;
								
								nValCnt++;
								
							}
							else
							{
								if(tStartFlag == 1)
								{
									endVal[ nValCnt ] = tPoint;
									
									nValCnt++;
								}
							}
							tBoldRFlag = 0;
							
							// Every marker opens a new segment just after its three bytes, colored
							// NN, and bold when <b> is active.
							stVal[ nValCnt ] = tPoint+3;
							endVal[ nValCnt ] = 999;
							colorVal[ nValCnt ] = Integer.parseInt( tStr );
							
							nGlobalColor = Integer.parseInt( tStr );
							if(tBoldFlag == 1) setVal[nValCnt] = 1;
							
							tStartFlag = 1;
						}
						tPoint+=3;
						tStartPoint = tPoint;
						continue;
					}
					else if(stVal[ nValCnt ] != 999 && endVal[ nValCnt ] == 999)
					{
						// A plain '|' closes the open segment and, when a byte follows, opens a
						// new segment in mColor.
						endVal[ nValCnt ] = tPoint;
						
						nValCnt++;
						
						if(tPoint + 1 < tempByte.length)
						{							
							stVal[ nValCnt ] = tPoint+1;
							endVal[ nValCnt ] = 999;
							colorVal[ nValCnt ] = mColor;
							if(tBoldFlag == 1) setVal[nValCnt] = 1;
							
							tStartFlag = 1;
						}
						else 
						{
							tStartFlag = 0;
						}
					}
					else if(stVal[ nValCnt ] == 999 && endVal[ nValCnt ] == 999)
					{
						// A plain '|' before any segment splits the leading text off as segment 0
						// and opens the next segment in mColor.
						if(nValCnt == 0)
						{
							stVal[ nValCnt ] = 0;
							endVal[ nValCnt ] = tPoint;
							if(nGlobalColor == -1) colorVal[ nValCnt ] = mColor;
							else 						colorVal[ nValCnt ] = nGlobalColor;
							if(tBoldFlag == 1) setVal[nValCnt] = 1;
							
							nValCnt++;
							
							stVal[ nValCnt ] = tPoint+1;
							endVal[ nValCnt ] = 999;
							colorVal[ nValCnt ] = mColor;
							if(tBoldFlag == 1) setVal[nValCnt] = 1;
							
							tStartFlag = 1;
						}
					}
					else if(stVal[ nValCnt ] != 999 && endVal[ nValCnt ] != 999)
					{
						// After a closed segment, a plain '|' opens a new one in mColor.
						nValCnt++;
						stVal[ nValCnt ] = tPoint+1;
						endVal[ nValCnt ] = 999;
						colorVal[ nValCnt ] = mColor;
						if(tBoldFlag == 1) setVal[nValCnt] = 1;
						
						tStartFlag = 1;
					}
					tPoint++;
					tStartPoint = tPoint;
					
					// A plain '|' ends the carried color, so later text in this call and in
					// following calls reverts to mColor until the next |NN.
					nGlobalColor = -1;
					continue;
					
				}	
				else if( tPoint + 2 < tempByte.length && (0xFF & tempByte[tPoint]) == 0x3C && (0xFF & tempByte[tPoint+1]) == 0x62  && (0xFF & tempByte[tPoint+2]) == 0x3E)
				{
						// "<b>" is skipped and turns bold on for segments opened afterwards;
						// before any segment it also sets tBoldRFlag, so a marker right after it
						// does not split off the leading text.
						tPoint+=3;
						tStartPoint = tPoint;
						tBoldFlag = 1;
						
						if(nValCnt == 0)
						{
							tBoldRFlag = 1;
						}
						
						continue;
				}
				else if(tPoint+3 < tempByte.length && (0xFF & tempByte[tPoint]) == 0x3C && (0xFF & tempByte[tPoint+1]) == 0x2F  && (0xFF & tempByte[tPoint+2]) == 0x62 && (0xFF & tempByte[tPoint+3]) == 0x3E)
				{
						// "</b>" turns bold off for segments opened afterwards; a segment already
						// open keeps its setting.
						tPoint+=4;
						tStartPoint = tPoint;
						tBoldFlag = 0;
						continue;
				}
				
				else if(tPoint+2 < tempByte.length && (0xFF & tempByte[tPoint]) == 0x3C && (0xFF & tempByte[tPoint+1]) == 0x72  && (0xFF & tempByte[tPoint+2]) == 0x3E)
				{
						// "<r>" is skipped without changing bold and, before any segment, sets
						// tBoldRFlag the same way "<b>" does; "</r>" below is simply skipped.
						tPoint+=3;
						tStartPoint = tPoint;
						if(nValCnt == 0)
						{
							tBoldRFlag = 1;
						}
						continue;
				}
				else if(tPoint+3 < tempByte.length && (0xFF & tempByte[tPoint]) == 0x3C && (0xFF & tempByte[tPoint+1]) == 0x2F  && (0xFF & tempByte[tPoint+2]) == 0x72 && (0xFF & tempByte[tPoint+3]) == 0x3E)
				{
						tPoint+=4;
						tStartPoint = tPoint;
						continue;
				}
				tPoint++;
				// Any ordinary byte clears tBoldRFlag, so it only affects a marker that comes
				// directly after a tag.
				tBoldRFlag = 0;
			}			
			// The last segment runs from just after the final tag or marker to the end of the
			// text; nothing is added when the text ends exactly at one.
			if(tStartPoint != tempByte.length)
			{
				stVal[ nValCnt ] = tStartPoint;
				endVal[ nValCnt ] = tPoint;
				if(nGlobalColor != -1) 	colorVal[ nValCnt ] = nGlobalColor;
				else
				{
					colorVal[ nValCnt ] = mColor;	
				}
				if(tBoldFlag == 1) setVal[nValCnt] = 1;
				
				nValCnt++;
			}
			
			
			// Reached only when no segment was recorded, as in "abc<b>", where the scan ends right
			// after a tag; the whole decoded string is then drawn as one run.
			if(nValCnt == 0)
			{
				int textLength = ((int)paint.measureText(drawStr));
				
				totLen = textLength;
				// Kind 1 draws a 1-pixel black outline by drawing the text at four offsets before
				// the colored pass.
				if(kind == 1)
				{
					paint.setColor(0xFF000000);
					offBuff.drawText(drawStr, xPos + 1, yPos + upVal, paint);
					offBuff.drawText(drawStr, xPos + 0, yPos + upVal + 1, paint);
					offBuff.drawText(drawStr, xPos - 1, yPos + upVal, paint);
					offBuff.drawText(drawStr, xPos + 0, yPos + upVal - 1, paint);
				}				
				
				// Codes 0 to 21 pick fixed palette colors; any other value is read as RGB565, so
				// 0xFFFF gives red 248 + 4 = 252, green 252 + 2 = 254 and blue 248 + 4 = 252.
				switch (mColor) 
				{
					case 0:		paint.setColor(0xFFEABD7F); break;
					case 1:		paint.setColor(0xFFFFFFFF); break;
					case 2:		paint.setColor(0xFF4AF7FF); break;
					case 3:		paint.setColor(0xFFFFF569); break;
					case 4:		paint.setColor(0xFFF7941D); break;
					case 5:		paint.setColor(0xFF9CFF08); break;
					case 6:		paint.setColor(0xFFC887FA); break;
					case 7:		paint.setColor(0xFFFF5500); break;
					case 8:		paint.setColor(0xFFF5989D); break;
					case 9:		paint.setColor(0xFF000000); break;
					case 10:	paint.setColor(0xFFFF00FF); break;
					case 11:	paint.setColor(0xFF92278F); break;
					case 12:	paint.setColor(0xFFFBAF5D); break;
					case 13:	paint.setColor(0xFF15ECA6); break;
					case 14:	paint.setColor(0xFF662D91); break;
					case 15:	paint.setColor(0xFFFEF200); break;
					case 16:	paint.setColor(0xFFA8A8A8); break;
					case 17:	paint.setColor(0xFF382810); break;
					case 18:	paint.setColor(0xFF786478); break;
					case 19:	paint.setColor(0xFFC8F898); break;
					case 20:	paint.setColor(0xFFC8C8C8); break;
					case 21:	paint.setColor(0xFF0000FF); break;
					// RGB565 value
					default: paint.setARGB(255, ((mColor & 0xf800) >> 8) + 4, ((mColor & 0x07e0) >> 3) + 2, ((mColor & 0x001f) << 3 ) +4 ); break;
				}
				
				nStrLen = totLen;
				// Outside kind 1 the text gets a drop shadow one pixel down and right; when <b>
				// was still on at the end of the scan it is recolored pure red, drawn one row
				// lower and given a wider shadow.
				if(kind != 1)
				{
					if(tBoldFlag == 1)
					{
						paint.setColor(0xFFFF0000);
						paint.setShadowLayer(1.5f, 1.f, 1.f, 0xFF000000);
						offBuff.drawText(drawStr, xPos + 0, yPos + upVal + 1, paint);
					}
					else
					{
						paint.setShadowLayer(1.f, 1.f, 1.f, 0xFF000000);
						offBuff.drawText(drawStr, xPos + 0, yPos + upVal, paint );
					}
				}
				else
				{
					offBuff.drawText(drawStr, xPos + 0, yPos + upVal, paint);
				}
								
			}
			else
			{
				// The first pass cuts each segment out of the byte array and measures it, so
				// widthVal and totLen are known before drawing; a start of 999 or an empty range
				// yields an empty segment.
				for(int i=0; i<nValCnt; i++)
				{
					if(stVal[i] == 999)
					{
						strVal[i] = "";
					}
					else
					{
						if(endVal[i] == 999)
						{
							if(tempByte.length - stVal[i] > 0)
							{
								strVal[i] = new String(tempByte, stVal[i], tempByte.length-stVal[i]);
							}
							else
							{
								strVal[i] = "";
							}
						}
						else
						{
							if(endVal[i] - stVal[i] > 0)
							{
								strVal[i] = new String(tempByte, stVal[i], endVal[i]-stVal[i]);
							}
							else
							{
								strVal[i] = "";
							}
						}
					}
					int textLength = ((int)paint.measureText(strVal[i]));
					widthVal[i] = textLength;
					totLen += textLength;
				}
				
				// The second pass draws segments left to right, moving xPos by each measured width
				// so the segments touch.
				for(int i=0; i<nValCnt; i++)
				{
					
					if(kind == 1)
					{
						paint.setColor(0xFF000000);
						offBuff.drawText(strVal[i], xPos + 1, yPos + upVal, paint);
						offBuff.drawText(strVal[i], xPos + 0, yPos + upVal + 1, paint);
						offBuff.drawText(strVal[i], xPos - 1, yPos + upVal, paint);
						offBuff.drawText(strVal[i], xPos + 0, yPos + upVal - 1, paint);
					}						
					
					switch (colorVal[i]) 
					{
					case 0:		paint.setColor(0xFFEABD7F); break;
					case 1:		paint.setColor(0xFFFFFFFF); break;
					case 2:		paint.setColor(0xFF4AF7FF); break;
					case 3:		paint.setColor(0xFFFFF569); break;
					case 4:		paint.setColor(0xFFF7941D); break;
					case 5:		paint.setColor(0xFF9CFF08); break;
					case 6:		paint.setColor(0xFFC887FA); break;
					case 7:		paint.setColor(0xFFFF5500); break;
					case 8:		paint.setColor(0xFFF5989D); break;
					case 9:		paint.setColor(0xFF000000); break;
					case 10:	paint.setColor(0xFFFF00FF); break;
					case 11:	paint.setColor(0xFF92278F); break;
					case 12:	paint.setColor(0xFFFBAF5D); break;
					case 13:	paint.setColor(0xFF15ECA6); break;
					case 14:	paint.setColor(0xFF662D91); break;
					case 15:	paint.setColor(0xFFFEF200); break;
					case 16:	paint.setColor(0xFFA8A8A8); break;
					case 17:	paint.setColor(0xFF382810); break;
					case 18:	paint.setColor(0xFF786478); break;
					case 19:	paint.setColor(0xFFC8F898); break;
					case 20:	paint.setColor(0xFFC8C8C8); break;
					case 21:	paint.setColor(0xFF0000FF); break;
					// RGB565 value
					default: paint.setARGB(255, ((colorVal[i] & 0xf800) >> 8) + 4, ((colorVal[i] & 0x07e0) >> 3) + 2, ((colorVal[i] & 0x001f) << 3 ) +4 ); break;
					}
					
					// Bold segments (setVal 1) are drawn one row lower with a wider
					// semi-transparent shadow; the others get a 1-pixel shadow.
					if(kind != 1)
					{								
						if(setVal[i] == 1)
						{
							paint.setShadowLayer(1.5f, 1.f, 1.f, 0xC0000000);
							offBuff.drawText(strVal[i], xPos + 0, yPos + upVal + 1, paint);
						}
						else
						{
							paint.setShadowLayer(1.f, 1.f, 1.f, 0xC0000000);
							offBuff.drawText(strVal[i], xPos + 0, yPos + upVal, paint);
						}
					}
					else
					{
						offBuff.drawText(strVal[i], xPos + 0, yPos + upVal, paint );
					}
					
					xPos += widthVal[i];
				}
				nStrLen = totLen;
			}
		}
		// Stores the width and carried color with the slot, copies the bitmap's pixels into the
		// slot's buffer and rewinds it; the returned array is that buffer's whole backing array.
		strLenAr[nNullVal] = nStrLen;
		nGlobalColorAr[nNullVal] = nGlobalColor;
		imText[nNullVal].copyPixelsToBuffer(tBuffer[nNullVal]);
		tBuffer[nNullVal].position(0);
		return tBuffer[nNullVal].array();
	}
	
	/**
	 * Returns a new 255-byte array holding tempString's CHAR_SET bytes at the start, with the rest
	 * left zero.
	 */
	public byte[] GetTextData(int nKind, int nSubKind)
	{	
		byte tempByte[] = new byte[255];
		String tempString = "";
		
		try {
			
			System.arraycopy(tempString.getBytes(CHAR_SET), 0, tempByte, 0, tempString.getBytes(CHAR_SET).length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return tempByte;
	}
	
	/**
	 * Read and clear: a second call with no DrawText in between returns 0.
	 */
	public int GetStrLen()
	{
		int rtVal = nStrLen;
		nStrLen = 0;
		
		return rtVal;
	}
	/**
	 * Measures text at the same size per kind as DrawText, but with paint_ch. Flag 0 scans markup
	 * and sums the segment widths; any other flag measures the raw string, markup included. Glyph
	 * widths are summed with truncation at each step, so 7.6 + 7.6 gives 7, then 14.
	 */
	public int GetStrWidth(byte[] byteData, int kind, int flag)
	{
		int totLen=0;
		
		
		if(paint_ch == null)
		{
			paint_ch = new Paint();
			paint_ch.setColor(0x00000000);
			paint_ch.setTextAlign(Paint.Align.LEFT);
			paint_ch.setStyle(Paint.Style.FILL);
			paint_ch.setAntiAlias(false);
		}
		String drawStr;
		
		try {
			drawStr = new String(byteData, CHAR_SET);
		} catch (UnsupportedEncodingException e) {
			drawStr = "";
			e.printStackTrace();
		}

		if(kind == 2)
		{
			if(paint_ch.getTextSize() != 20) { paint_ch.setTextSize(20);	}
		}
		else if(kind == 3)
		{
			if(paint_ch.getTextSize() != 17) { paint_ch.setTextSize(17);	}
		}
		else
		{
			if(paint_ch.getTextSize() != 14) { paint_ch.setTextSize(14);	}
		}
		
		if (drawStr.length() > 0 ) 
		{
			if(flag == 0)
			{
				// Same segment scan as DrawText without colors or bold, used only to find segment
				// boundaries so markers and tags are left out of the measured width.
				byte[] tempByte = drawStr.getBytes();
				int tPoint = 0;
				int tStartPoint = 0;
				int tStartFlag = 0;
				int tBoldRFlag = 0;
				int nValCnt = 0;
				stVal = new int[17];
				endVal = new int[17];
				widthVal = new int[17];
				strVal = new String[17];

				stVal[0] = 999;
				endVal[0] = 999;
				
				while(tPoint < tempByte.length)
				{
					if(tempByte[tPoint] == 0x7c)
					{
						if(tPoint + 2 < tempByte.length && (tempByte[tPoint + 1] & 0xFF) != 0x7c && (tempByte[tPoint+1] & 0xFF) >= 0x30 && (tempByte[tPoint+1] & 0xFF) <= 0x39 && (tempByte[tPoint+2] & 0xFF) >= 0x30 && (tempByte[tPoint+2] & 0xFF) <= 0x39)
						{
							if(tPoint == 0 && nValCnt == 0)
							{
								stVal[ nValCnt ] = tPoint+3;
								endVal[ nValCnt ] = 999;
								
								tStartFlag = 1;
							}
							else
							{
								if(nValCnt == 0 && tBoldRFlag == 0 && tStartFlag == 0)
								{
									stVal[ nValCnt ] = 0;
									endVal[ nValCnt ] = tPoint;
									nValCnt++;
								}
								else
								{
									if(tStartFlag == 1)
									{
										endVal[ nValCnt ] = tPoint;
										nValCnt++;
									}
								}
								tBoldRFlag = 0;
								
								stVal[ nValCnt ] = tPoint+3;
								endVal[ nValCnt ] = 999;
								
								tStartFlag = 1;
							}
							
							tPoint+=3;
							tStartPoint = tPoint;
							continue;
							
						}
						else if(stVal[ nValCnt ] != 999 && endVal[ nValCnt ] == 999)
						{
							endVal[ nValCnt ] = tPoint;
							nValCnt++;
							
							if(tPoint + 1 < tempByte.length)
							{							
								stVal[ nValCnt ] = tPoint+1;
								endVal[ nValCnt ] = 999;
								
								tStartFlag = 1;
							}
							else 
							{
								tStartFlag = 0;
							}
						}
						else if(stVal[ nValCnt ] == 999 && endVal[ nValCnt ] == 999)
						{
							if(nValCnt == 0)
							{
								stVal[ nValCnt ] = 0;
								endVal[ nValCnt ] = tPoint;
								nValCnt++;
								
								stVal[ nValCnt ] = tPoint+1;
								endVal[ nValCnt ] = 999;
								
								tStartFlag = 1;
							}
						}
						else if(stVal[ nValCnt ] != 999 && endVal[ nValCnt ] != 999)
						{
							nValCnt++;
							stVal[ nValCnt ] = tPoint+1;
							endVal[ nValCnt ] = 999;
							
							tStartFlag = 1;
						}
						tPoint++;
						tStartPoint = tPoint;
						
						continue;
						
					}
					else if(tPoint+2 < tempByte.length && (0xFF & tempByte[tPoint]) == 0x3C && (0xFF & tempByte[tPoint+1]) == 0x62 && (0xFF & tempByte[tPoint+2]) == 0x3E)// <b>
					{
						tPoint+=3;
						tStartPoint = tPoint;
						if(nValCnt == 0) tBoldRFlag = 1;
						continue;
					}
					else if(tPoint+3 < tempByte.length && (0xFF & tempByte[tPoint]) == 0x3C && (0xFF & tempByte[tPoint+1]) == 0x2F && (0xFF & tempByte[tPoint+2]) == 0x62 && (0xFF & tempByte[tPoint+3]) == 0x3E)// </b>
					{
						tPoint+=4;
						tStartPoint = tPoint;
						continue;
					}
					else if(tPoint+2 < tempByte.length && (0xFF & tempByte[tPoint]) == 0x3C && (0xFF & tempByte[tPoint+1]) == 0x72 && (0xFF & tempByte[tPoint+2]) == 0x3E)// <r>
					{
						tPoint+=3;
						tStartPoint = tPoint;
						if(nValCnt == 0) tBoldRFlag = 1;
						continue;
					}
					else if(tPoint+3 < tempByte.length && (0xFF & tempByte[tPoint]) == 0x3C && (0xFF & tempByte[tPoint+1]) == 0x2F && (0xFF & tempByte[tPoint+2]) == 0x72 && (0xFF & tempByte[tPoint+3]) == 0x3E)// </r>
					{
						tPoint+=4;
						tStartPoint = tPoint;
						continue;
					}
					tPoint++;
					tBoldRFlag = 0;
				}
				if(tStartPoint != tempByte.length)
				{
					stVal[ nValCnt ] = tStartPoint;
					endVal[ nValCnt ] = tPoint;
					nValCnt++;
				}				
				
				// As in DrawText, when no segment is recorded the whole decoded string is
				// measured.
				if(nValCnt == 0)
				{
					int	textLength = 0;
					
					float[] widths = new float[drawStr.length()];
					int count = paint_ch.getTextWidths(drawStr, widths);
					for(int j=0; j<count; j++)
					{
						textLength = (int) (textLength + widths[j]);
					}
					
					totLen = textLength;
					
				}
				else
				{
					// Each segment is cut out as in DrawText, and its truncated glyph widths are
					// added to the total.
					for(int i=0; i<nValCnt; i++)
					{
						int	textLength = 0;
						
						if(stVal[i] == 999)
						{
							strVal[i] = "";
						}
						else
						{
							if(endVal[i] == 999)
							{
								if(tempByte.length - stVal[i] > 0)
								{
									strVal[i] = new String(tempByte, stVal[i], tempByte.length-stVal[i]);
								}
								else
								{
									strVal[i] = "";
								}
							}
							else
							{
								if(endVal[i] - stVal[i] > 0)
								{
									strVal[i] = new String(tempByte, stVal[i], endVal[i]-stVal[i]);
								}
								else
								{
									strVal[i] = "";
								}
							}
						}
						float[] widths = new float[strVal[i].length()];
						int count = paint_ch.getTextWidths(strVal[i], widths);
						for(int j=0; j<count; j++)
						{
							textLength = (int) (textLength + widths[j]);
						}
						widthVal[i] = textLength;
						totLen += textLength;
					}
				}
			}
			else
			{
				int	textLength = 0;
				// A fresh 500-entry array, one entry per character, is assigned to the field
				// before the raw string is measured.
				widths = new float[500];
				int count = paint_ch.getTextWidths(drawStr, widths);
				for(int j=0; j<count; j++)
				{
					textLength = (int) (textLength + widths[j]);
				}
				
				totLen = textLength;
			}
		}
		else
		{
			// An empty decoded string, including one from an unsupported charset, measures 0.
			totLen = 0;
		}
		return totLen;
	}
	
	
	/**
	 * Scratch glyph-width array for GetStrWidth's raw-string path.
	 */
	float[] widths = new float[500];	
	
	/**
	 * Gives the same ARGB values as DrawText's palette for codes 0 to 21; unlike DrawText, any
	 * other code returns opaque white instead of an RGB565 conversion.
	 */
	public int GetColor(int nColor)
	{
		int rtColor = 0;
		switch (nColor) 
		{
			case 0:	
				rtColor = 0xFFEABD7F;
			break;
			case 1:	
				rtColor = 0xFFFFFFFF;
			break;
			case 2:		
				rtColor = 0xFF4AF7FF;
			break;
			case 3:	
				rtColor = 0xFFFFF569;
			break;
			case 4:	
				rtColor = 0xFFF7941D;
			break;
			case 5:		
				rtColor = 0xFF9CFF08;
			break;
			case 6:	
				rtColor = 0xFFC887FA;
			break;
			case 7:		
				rtColor = 0xFFFF5500;
			break;
			case 8:		
				rtColor = 0xFFF5989D;
			break;
			case 9:		
				rtColor = 0xFF000000;
			break;
			case 10:	
				rtColor = 0xFFFF00FF;
			break;
			case 11:		
				rtColor = 0xFF92278F;
			break;
			case 12:		
				rtColor = 0xFFFBAF5D;
			break;
			case 13:	
				rtColor = 0xFF15ECA6;
			break;
			case 14:		
				rtColor = 0xFF662D91;
			break;
			case 15:	
				rtColor = 0xFFFEF200;
			break;
			case 16:	
				rtColor = 0xFFA8A8A8;
			break;
			case 17:	
				rtColor = 0xFF382810;
			break;
			case 18:	
				rtColor = 0xFF786478;
			break;
			case 19:		
				rtColor = 0xFFC8F898;
			break;
			case 20:		
				rtColor = 0xFFC8C8C8;
			break;
			case 21:		
				rtColor = 0xFF0000FF;
			break;
			default: 
				rtColor = 0xFFffffff;
			break;
		}
		
		return rtColor;
	}
	
	
	/**
	 * DrawText applies this color to unmarked text until a plain '|' resets it; -1 brings back the
	 * caller's mColor.
	 */
	public void SetGlobalColor(int tColor)
	{
		nGlobalColor = tColor;
	}
	
	public void setVIew(int nVal)
	{
		nViewFlag = nVal;
	}
	
	/**
	 * Reapplies the activity's current language through SetLanguage.
	 */
	public void selectLanguage(int nVal)
	{
		m_game.SetLanguage(m_game.GetLanguage());
	}
	
	/**
	 * Returns 9999 when no change is pending. Otherwise it clears the flag, resets CHAR_SET from
	 * nSelectLanguage by the constructor's rule and returns GetLanguage, so each change is
	 * reported once.
	 */
	public int GetLanguageChange()
	{
		int i = 9999;
		if(m_game.nLanguageChangeFlag == 1)
		{
			m_game.nLanguageChangeFlag = 0;
			i = m_game.GetLanguage();
			
			switch(m_game.nSelectLanguage)
			{
				case 0:
					CHAR_SET = "KSC5601";
				break;	
				case 1:
					CHAR_SET = "KSC5601";
				break;
				case 2:
					CHAR_SET = "UTF-8";
				break;
				default:
					CHAR_SET = "UTF-8";
				break;
			}
		}
		
		return i;
	}
	
	public int GetLanguage()
	{
		return m_game.GetLanguage();
	}
	
	/**
	 * Clears inputID first, so getID does not return the previous id until setID delivers a new
	 * one.
	 */
	public void setIDInput(int nKind)
	{	
		inputID = "";
		
		if(nKind == 0)
		{
			m_game.InputID_p();		
			m_game.InputID();
		}
		else
		{
			m_game.InputID_p();
			m_game.InputNumericID();
		}
	}
	
	/**
	 * Text of the last ID entry, written by setID and encoded by getID; the constructor starts it
	 * as "_".
	 */
	String inputID;
	
	public void setID(String id)
	{
		inputID = id;
		
		// inputID keeps the string after a round trip through the platform default charset. getID
		// encodes it again with CHAR_SET.
		inputID = new String(id.getBytes());
	}
	
	/**
	 * Returns inputID encoded with CHAR_SET and zero-padded to 12 bytes. If the encoding is longer
	 * than 12 bytes, the result is all zeros. "abc" gives 3 bytes followed by 9 zeros. In KSC5601
	 * a Hangul syllable takes 2 bytes, so 6 of them fit.
	 */
	public byte[] getID()
	{
		byte tempByte[] = new byte[12];
		
		try {
			if(inputID.getBytes(CHAR_SET).length <= 12)
			{
				System.arraycopy(inputID.getBytes(CHAR_SET), 0, tempByte, 0, inputID.getBytes(CHAR_SET).length);
			}
					
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		return tempByte;
	}
	
	/**
	 * Opens the activity's InputID entry and then clears inputID.
	 */
	public void setGoldInput() 
	{
		m_game.InputID();	
		inputID = "";
	}
	
	/**
	 * Last value given to setGold; getGold encodes it.
	 */
	String inputGold;
	
	public void setGold(String gold)
	{
		inputGold = gold;
	}
	
	/**
	 * Encodes inputGold the way getID encodes inputID: CHAR_SET bytes zero-padded to 12, or all
	 * zeros when longer than 12 bytes.
	 */
	public byte[] getGold()
	{
		byte tempByte[] = new byte[12];
		
		try {
			if(inputGold.getBytes(CHAR_SET).length <= 12)
				System.arraycopy(inputGold.getBytes(CHAR_SET), 0, tempByte, 0, inputGold.getBytes(CHAR_SET).length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return tempByte;
	}
	
	public void TabJoyView(byte[] byteData)
	{
		
	}
	
	/**
	 * UnityAdsView and UnityAds2View both log a line and call startUnityAd with the same argument
	 * 0.
	 */
	public void UnityAdsView()
	{
		System.out.println("유니티 광고");
		m_game.startUnityAd(0);
	}
	public void UnityAds2View()
	{
		System.out.println("유니티 광고2");
		m_game.startUnityAd(0);
	}
	
	/**
	 * Acts only while nAddViewFlag is true: 1 sets the activity's nHideFlag to 1 and any other
	 * value sets it to 0. The parameter hides the field nViewFlag, which stays unchanged.
	 */
	public void AdMobView(int nViewFlag)
	{
		if(m_game.nAddViewFlag == true)
		{
			if(nViewFlag == 1)
				m_game.nHideFlag = 1;
			else 
				m_game.nHideFlag = 0;
		}
	}
	
	/**
	 * When UnityAds.canShow() is true, startUnityAd(1) is called. Otherwise nAdmobFrontClearKind
	 * is reset to 0, nAdmobMainViewFlag is flipped and AdSetEvent(0) fires.
	 */
	public void AdmobMainView()
	{
		if(UnityAds.canShow()) 
		{
			m_game.startUnityAd(1);
		}
		else 
		{
			m_game.nAdmobFrontClearKind = 0;
			// The flag alternates between 1 and 2 on each request; any value other than 1 becomes
			// 1.
			if(m_game.nAdmobMainViewFlag == 1) 
				m_game.nAdmobMainViewFlag = 2;
			else 
				m_game.nAdmobMainViewFlag = 1;
			
			System.out.println("애드몹 전면");
			m_game.AdSetEvent(0);
		}
	}
	
	/**
	 * Same flow as AdmobMainView, except that the kind is recorded: nKind 0 stores 1 and any other
	 * value stores 2.
	 */
	public void AdmobFrontClearView(int nKind)
	{
		if(UnityAds.canShow()) 
		{
			m_game.startUnityAd(1);
		}
		else 
		{
			if(nKind == 0)
			{
				m_game.nAdmobFrontClearKind = 1;
				System.out.println("애드몹 front");
			}
			else
			{
				m_game.nAdmobFrontClearKind = 2;
				System.out.println("애드몹 clear");
			}
				
			if(m_game.nAdmobMainViewFlag == 1) 
				m_game.nAdmobMainViewFlag = 2;
			else 
				m_game.nAdmobMainViewFlag = 1;
			
			m_game.AdSetEvent(0);
		}
	}
	
	/**
	 * nVal 0 clears nAddViewFlag and any other value sets it; that flag gates AdMobView, and nKind
	 * is stored as nExitKind.
	 */
	public void AdViewFreeFlag(int nVal, int nKind)
	{
		System.out.println("광고해제여부 = "+ nVal + ", " + nKind);
		if(nVal == 0)
			m_game.nAddViewFlag = false;
		else
			m_game.nAddViewFlag = true;		
		
		m_game.nExitKind = nKind;
	}
	
	/**
	 * Read and clear of nUnityAdPoint; GetUnityAds2Point reads and clears the same field, so a
	 * point goes to whichever is called first.
	 */
	public int GetUnityAdsPoint()
	{
		int tempPoint = m_game.nUnityAdPoint;
		m_game.nUnityAdPoint = 0;	
		return tempPoint;
	}
	
	public int GetUnityAds2Point()
	{
		int tempPoint = m_game.nUnityAdPoint;
		m_game.nUnityAdPoint = 0;	
		return tempPoint;
	}
	
	/**
	 * View codes 0 to 11 map to fixed names and any other code to a fallback name, reported
	 * through setView; code 0 is named but never reported.
	 */
	public void SetViewChange(int nViewVal)
	{
		String strViewName;
		switch(nViewVal)
		{
			case 0 : strViewName = "타이틀(게임시작)"; break;
			case 1 : strViewName = "타이틀(시스템창 및 캐릭터 선택)"; break;
			case 2 : strViewName = "게임진행(기본)"; break;
			case 3 : strViewName = "던전진행"; break;
			case 4 : strViewName = "크로샾"; break;
			case 5 : strViewName = "상태정보창"; break;
			case 6 : strViewName = "경매장"; break;
			case 7 : strViewName = "게임진행(환생)"; break;
			case 8 : strViewName = "게임진행(익스트림)"; break;
			case 9 : strViewName = "게임중(기본)"; break;
			case 10: strViewName = "게임중(환생)"; break;
			case 11: strViewName = "게임중(익스트림)"; break;
			default : strViewName = "예외"; break;
		}	
		if( nViewVal != 0 )
		{
			m_game.setView(strViewName);
		}
	}	
	
	/**
	 * Turns an event code and sub-code into the category, action and label strings passed to
	 * setEvent. In two-way cases, sub-code 0 picks the first label and any other value the second.
	 * Code 50 maps 0, 1 and 2 to three labels and anything else to a fourth. For codes 60 and 61,
	 * sub-codes outside 0 to 2 leave all three strings empty, and unknown codes get a fallback
	 * category.
	 */
	public void SetEventChange(int nEventVal, int nEventVal_D)
	{
		String strEventCategory = "";
		String strEventAction = "";
		String strEventLabel = "";
		
		switch ( nEventVal)
		{
			case 0 : 
				strEventCategory = "크로샾";
				strEventAction   = "입장";
				strEventLabel 	 = " ";
			break;
			
			case 1 : 
				if( nEventVal_D == 0){
					strEventCategory = "크로샾";
					strEventAction   = "크로구매";
					strEventLabel 	 = "구매함";
				}
				else {
					strEventCategory = "크로샾";
					strEventAction   = "크로구매";
					strEventLabel 	 = "취소";
				}
			break;
			
			case 2 : 
				if( nEventVal_D == 0){
					strEventCategory = "크로샾";
					strEventAction   = "크로사용";
					strEventLabel 	 = "사용함";
				}
				else {
					strEventCategory = "크로샾";
					strEventAction   = "크로사용";
					strEventLabel 	 = "취소";
				}
			break;
			
			case 10 : 
				strEventCategory = "경매장";
				strEventAction   = "구매";
				strEventLabel 	 = " ";
			break;
			
			case 11 : 
				strEventCategory = "경매장";
				strEventAction   = "판매";
				strEventLabel 	 = " ";
			break;
			
			case 12 : 
				strEventCategory = "경매장";
				strEventAction   = "리스트확인";
				strEventLabel 	 = " ";
			break;
			
			case 20 : 
				if( nEventVal_D == 0){
					strEventCategory = "캐릭터사망";
					strEventAction   = "리커버리북구매";
					strEventLabel 	 = "구매함";
				}
				else {
					strEventCategory = "캐릭터사망";
					strEventAction   = "리커버리북구매";
					strEventLabel 	 = "취소";
				}
			break;
			
			case 21 : 
				strEventCategory = "캐릭터사망";
				strEventAction   = "리커버리북사용";
				strEventLabel 	 = "";
			break;
			
			
			case 22 : 
				strEventCategory = "캐릭터사망";
				strEventAction   = "저장한곳에서시작";
				strEventLabel 	 = "";
			break;
			
			case 23 : 
				strEventCategory = "캐릭터사망";
				strEventAction   = "타이틀로";
				strEventLabel 	 = "";
			break;
			
			case 30 : 
				if( nEventVal_D == 0){
					strEventCategory = "마법석";
					strEventAction   = "사용";
					strEventLabel 	 = "있음";
				}
				else {
					strEventCategory = "마법석";
					strEventAction   = "사용";
					strEventLabel 	 = "없음";
				}
			break;
			
			case 31 : 
				strEventCategory = "마법석";
				strEventAction   = "사용안함";
				strEventLabel 	 = "";
			break;
		
			case 32 : 
				if( nEventVal_D == 0){
					strEventCategory = "마법석";
					strEventAction   = "구매";
					strEventLabel 	 = "구매함";
				}
				else {
					strEventCategory = "마법석";
					strEventAction   = "구매";
					strEventLabel 	 = "취소";
				}
			break;
			
			case 40 : 
				if( nEventVal_D == 0){
					strEventCategory = "프로텍트북";
					strEventAction   = "사용";
					strEventLabel 	 = "있음";
				}
				else {
					strEventCategory = "프로텍트북";
					strEventAction   = "사용";
					strEventLabel 	 = "없음";
				}
			break;
			
			case 41 : 
				strEventCategory = "프로텍트북";
				strEventAction   = "사용안함";
				strEventLabel 	 = " ";
			break;
			
			case 42 : 
				if( nEventVal_D == 0){
					strEventCategory = "프로텍트북";
					strEventAction   = "구매";
					strEventLabel 	 = "구매함";
				}
				else {
					strEventCategory = "프로텍트북";
					strEventAction   = "구매";
					strEventLabel 	 = "취소";
				}
			break;
			
			case 50 : 
				if( nEventVal_D == 0){
					strEventCategory = "캐릭터";
					strEventAction   = "직업생성";
					strEventLabel 	 = "슬래셔";
				}
				else if( nEventVal_D == 1){
					strEventCategory = "캐릭터";
					strEventAction   = "직업생성";
					strEventLabel 	 = "템플러";
				}
				else if( nEventVal_D == 2){
					strEventCategory = "캐릭터";
					strEventAction   = "직업생성";
					strEventLabel 	 = "파이터";
				}
				else {
					strEventCategory = "캐릭터";
					strEventAction   = "직업생성";
					strEventLabel 	 = "매지션";
				}
			break;
			
			case 51 : 
				strEventCategory = "캐릭터";
				strEventAction   = "환생";
				strEventLabel 	 = " ";
			break;
			
			case 52 : 
				strEventCategory = "캐릭터";
				strEventAction   = "익스트림모드 전환";
				strEventLabel 	 = " ";
			break;
			
			case 60 : 
				if( nEventVal_D == 0){
					strEventCategory = "던전";
					strEventAction   = "입장";
					strEventLabel 	 = "비기너";
				}
				else if( nEventVal_D == 1){
					strEventCategory = "던전";
					strEventAction   = "입장";
					strEventLabel 	 = "트레저";
				}
				else if( nEventVal_D == 2){
					strEventCategory = "던전";
					strEventAction   = "입장";
					strEventLabel 	 = "레전드";
				}
			break;
			
			case 61 : 
				if( nEventVal_D == 0){
					strEventCategory = "던전";
					strEventAction   = "종료";
					strEventLabel 	 = "비기너";
				}
				else if( nEventVal_D == 1){
					strEventCategory = "던전";
					strEventAction   = "종료";
					strEventLabel 	 = "트레저";
				}
				else if( nEventVal_D == 2){
					strEventCategory = "던전";
					strEventAction   = "종료";
					strEventLabel 	 = "레전드";
				}
			break;
			
			case 62 : 
				strEventCategory = "던전";
				strEventAction   = "포기";
				strEventLabel 	 = " ";
			break;
			
			case 70:
				strEventCategory = "게임시작";
				strEventAction   = "기본";
				// Code 70 uses the sub-code itself as the label; 71 and 72 prefix it with "Lv", so
				// 72 with 35 gives "Lv35".
				strEventLabel 	 = ""+nEventVal_D;
				
			break;
	
			case 71:
				strEventCategory = "게임시작";
				strEventAction   = "환생";
				strEventLabel 	 = "Lv" + nEventVal_D;
			break;
			case 72:
				strEventCategory = "게임시작";
				strEventAction   = "익스트림";
				strEventLabel 	 = "Lv" + nEventVal_D;
			break;
			default: 
				strEventCategory = "기타";
				strEventAction   = " ";
				strEventLabel 	 = " ";
			break;
		}
		m_game.setEvent(strEventCategory, strEventAction, strEventLabel);
	}
	
	public void ViewAchieve()
	{
		System.out.println("업적보기");		
		m_game.ViewAchieve();
	}
	/**
	 * Logs the kind and forwards it unchanged to the activity.
	 */
	public void SetAchieve(int nKind)
	{
		System.out.println("업적달성================================" + nKind);
		m_game.SetAchieve(nKind);
	}
	
	/**
	 * Runs the native back-button handler under m_semaphore without touching nativerun; it returns
	 * the handler's result, or 0 when an exception is raised.
	 */
	public int TouchBackBtn()
	{
		int rtVal = 0;
		try
		{		
			m_game.m_semaphore.acquire();	
			rtVal = TouchBackBtnN();
		}
		catch(Exception e)
		{
			return rtVal;
		}
		finally
		{
		   m_game.m_semaphore.release();
		}
		return rtVal;
	}
	
	/**
	 * Decodes the bytes with CHAR_SET and logs them as "SystemOut=text_kind"; with an unsupported
	 * charset the text part is empty.
	 */
	public void SystemOut(byte[] byteData, int nKind)
	{
		String strOut = "";
		try {
			strOut = new String(byteData, CHAR_SET);
			
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		System.out.println("SystemOut="+strOut+"_"+nKind);
	}
	
	public void SystemOut1(int nKind)
	{
		System.out.println("SystemOut1="+nKind);	
	}
	
	/**
	 * Logs a separator line and asks the activity to load terms for nSelectLanguage; GetTerms
	 * returns the activity's nTerms field.
	 */
	public void LoadTerms()
	{
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~=");	
		m_game.LoadTerms(m_game.nSelectLanguage);
	}
	
	
	
	public int GetTerms()
	{		
		return m_game.nTerms;
	}

}
