package com.obnevan.picture.fileutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first frame of a GIF, as the thumbnails and the viewer decode it. */
@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

	/** A 1x1 GIF whose one pixel is red (colour 0 of a two-colour global table). */
	private static final byte[] RED_DOT = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
			(byte) 0xff, 0, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b };

	@Test
	public void streamGivingFewBytesPerRead() {
		// a network stream hands over its bytes a few at a time
		InputStream network = new ByteArrayInputStream(RED_DOT) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 4));
			}
		};
		Bitmap frame = new GifDecoder().decode(network);
		assertEquals(Color.RED, frame.getPixel(0, 0));
	}

	@Test
	public void streamFailingOnEveryReadEnds() throws Exception {
		InputStream dropped = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		};
		Thread decoding = new Thread(() -> new GifDecoder().decode(dropped));
		decoding.setDaemon(true);
		decoding.start();
		decoding.join(5000);
		assertFalse(decoding.isAlive());
	}
}
