/*
 * Decodes only the first image frame of a GIF stream into an ARGB_4444 Bitmap, or returns null
 * when no frame can be decoded. decode reads the header and global color table, then readContents
 * walks the blocks. It records graphic-control settings until it reaches the first image
 * descriptor, which readFrame decompresses with decodeLzw and paints with fillFrameBitmap. All
 * parsing state sits in fields shared by these methods, so one instance decodes one stream at a
 * time.
 */
package com.obnevan.picture.fileutil;

import android.graphics.Bitmap;

import java.io.InputStream;

public class GifDecoder {
	protected InputStream inputStream;
	protected int width;
	protected int height;

	protected boolean hasGlobalColorTable;
	protected int globalColorTableSize;
	protected int[] globalColorTable;

	protected int pixelAspectRatio;

	protected int[] localColorTable;
	protected boolean hasLocalColorTable;
	protected int localColorTableSize;

	protected int backgroundIndex;
	protected int frameCount = 1;

	protected Bitmap currentFrame;
	protected byte[] pixels;
	/**
	 * 256 bytes hold any sub-block, since a sub-block's one-byte length is at most 255.
	 */
	protected byte[] block = new byte[256];

	protected int blockLength = 0;
	protected int disposalMethod = 0;
	protected int backgroundColor;
	protected boolean interlaced;
	protected int transparentIndex;
	protected int frameLeft;
	protected int frameTop;
	protected int frameWidth;
	protected int frameHeight;
	protected short[] prefixTable;
	protected byte[] suffixTable;
	protected byte[] pixelStack;
	protected int delayTime = 0;
	protected boolean hasTransparency = false;
	protected int[] activeColorTable;

	public Bitmap decode(InputStream is) {
		Bitmap bitmap = null;
		resetFrame();
		if (is != null) {
			inputStream = is;
			readHeader();
			bitmap = readContents();
		}
		try {
			is.close();
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * 调整帧内图像
	 */
	protected void fillFrameBitmap() {
		// Pixels outside the frame and transparent pixels stay 0, which is fully transparent.
		int[] dest = new int[width * height];
		int nextLine = 0;
		int pass = 1;
		int inc = 8;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;

			if (interlaced) {
				if (nextLine >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						nextLine = 4;
						break;
					case 3:
						nextLine = 2;
						inc = 4;
						break;
					case 4:
						nextLine = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}

				line = nextLine;
				nextLine += inc;

			}
			line += frameTop;

			if (line < height) {
				int k = line * width;
				int dx = k + frameLeft;
				int dlim = dx + frameWidth;
				// Clips the row at the logical screen's right edge.
				if ((k + width) < dlim) {
					dlim = k + width;
				}
				int sx = i * frameWidth;
				while (dx < dlim) {

					int index = (pixels[sx++]) & 0xff;
					int c = activeColorTable[index];
					// Entries set to 0 (the transparent index) are skipped so the destination
					// stays transparent.
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}
		currentFrame = Bitmap.createBitmap(dest, width, height,
				Bitmap.Config.ARGB_4444);
	}

	protected int[] readColorTable(int ncolors) {
		int[] tab = null;
		byte[] c = new byte[3 * ncolors];
		int n = 0;
		try {
			int count = 0;
			while (n < c.length) {
				// Loops because read may return fewer bytes than asked. A short read makes the
				// method return null.
				count = inputStream.read(c, n, c.length - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n >= c.length) {
			// The table always has 256 entries, so any byte index is in range and unused entries
			// are 0. Alpha is forced opaque: bytes 255, 0, 0 give 0xFFFF0000.
			tab = new int[256];
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	protected void decodeLzw() {
		int nullCode = -1;
		int npix = frameWidth * frameHeight;
		int available, clear, code_mask, code_size, end_of_information, in_code, old_code, bits, code, count, i, datum, data_size, first, top, bi, pi;

		if ((pixels == null) || (pixels.length < npix)) {
			pixels = new byte[npix];
		}
		if (prefixTable == null) {
			prefixTable = new short[4096];
		}
		if (suffixTable == null) {
			suffixTable = new byte[4096];
		}
		if (pixelStack == null) {
			pixelStack = new byte[4097];
		}

		data_size = readByte();
		// The minimum code size is at most 11, so codes stay within 12 bits and the 4096-entry
		// tables.
		if (data_size < 0 || data_size > 11) {
			for (i = 0; i < npix; i++) {
				pixels[i] = 0;
			}
			return;
		}
		// For data_size 8: clear is 256, end-of-information is 257, the first free entry is 258,
		// and codes start at 9 bits with mask 511.
		clear = 1 << data_size;

		end_of_information = clear + 1;
		available = clear + 2;
		old_code = nullCode;
		code_size = data_size + 1;
		code_mask = (1 << code_size) - 1;
		for (code = 0; code < clear; code++) {
			prefixTable[code] = 0;
			suffixTable[code] = (byte) code;
		}

		datum = bits = count = first = top = pi = bi = 0;

		for (i = 0; i < npix;) {
			if (top == 0) {
				// Bytes are added above the bits already held, least significant first, until a
				// whole code is available.
				if (bits < code_size) {
					if (count == 0) {
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					datum += (((int) block[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}

				code = (datum) & code_mask;
				datum >>= code_size;
				bits -= code_size;

				// A code beyond the next free entry, or end-of-information, ends decoding, and the
				// rest is padded with 0.
				if ((code > available) || (code == end_of_information)) {
					break;
				}
				if (code == clear) {
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = nullCode;
					continue;
				}
				// The first code after a clear is emitted directly and seeds old_code.
				if (old_code == nullCode) {
					pixelStack[top++] = suffixTable[code];
					old_code = code;
					first = code;
					continue;
				}
				in_code = code;
				// A code equal to the next free entry is not in the table yet. It decodes as the
				// previous string plus that string's first pixel.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				// Walks the prefix chain, pushing suffixes in reverse; popping the stack later
				// yields them in forward order.
				while (code > clear) {
					pixelStack[top++] = suffixTable[code];
					code = prefixTable[code];
				}
				first = ((int) suffixTable[code]) & 0xff;

				if (available >= 4096) {
					break;
				}
				pixelStack[top++] = (byte) first;
				prefixTable[available] = (short) old_code;
				suffixTable[available] = (byte) first;
				available++;
				// The code width grows when the next free entry reaches a power of two. At 512,
				// code_size becomes 10 and the mask becomes 511 + 512 = 1023.
				if (((available & code_mask) == 0) && (available < 4096)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}
			// Each loop pass that reaches here pops one pixel, so i counts output pixels.
			top--;
			pixels[pi++] = pixelStack[top];
			i++;
		}

		for (i = pi; i < npix; i++) {
			pixels[i] = 0;
		}

	}

	protected void resetFrame() {
		globalColorTable = null;
		localColorTable = null;
	}

	protected int readByte() {
		int curByte = 0;
		try {
			curByte = inputStream.read();
		} catch (Exception e) {
			// An I/O error is reported like end of stream, as -1.
			curByte = -1;
		}
		return curByte;
	}

	protected int readBlock() {
		// blockLength holds the length byte; 0 or -1 ends a sub-block chain in skipBlock and
		// readNetscapeExtension. The return value is the count of bytes actually read.
		blockLength = readByte();
		int n = 0;
		if (blockLength > 0) {
			try {
				int count = 0;
				while (n < blockLength) {
					count = inputStream.read(block, n, blockLength - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return n;
	}

	protected Bitmap readContents() {
		boolean done = false;
		Bitmap bitmap = null;
		// Stops at the terminator, at end of stream, or as soon as one frame is decoded.
		while (!(done || (bitmap != null))) {
			int code = readByte();
			switch (code) {
			case 0x2C: // image separator
				bitmap = readFrame();
				break;
			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readGraphicControl();
					break;
				case 0xff: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExtension();
					} else {
						skipBlock(); // don't care
					}
					break;
				case 0xfe:// comment extension
					skipBlock();
					break;
				case 0x01:// plain text extension
					skipBlock();
					break;
				default: // uninteresting extension
					skipBlock();
				}
				break;
			case 0x3b: // terminator
				done = true;
				break;
			case -1: // end of stream
				done = true;
				break;
			case 0x00: // bad byte, but keep going and see what happens
			default:
			}
		}
		return bitmap;
	}

	protected void readGraphicControl() {
		int packed;
		readByte();
		packed = readByte();
		// Disposal is bits 2 to 4; an unspecified 0 is treated as 1.
		disposalMethod = (packed & 0x1c) >> 2; // disposal method
		if (disposalMethod == 0) {
			disposalMethod = 1; // elect to keep old image if discretionary
		}
		hasTransparency = ((packed & 1) != 0);
		// GIF delays are in hundredths of a second, so 10 becomes 100 ms.
		delayTime = readShort() * 10; // delay in milliseconds
		transparentIndex = readByte();
		// Consumes the block terminator.
		readByte();
	}

	protected void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		// Without a GIF signature, the screen descriptor and global table are not read.
		if (!id.startsWith("GIF")) {
			return;
		}
		readLogicalScreen();
		if (hasGlobalColorTable) {
			globalColorTable = readColorTable(globalColorTableSize);
			if (globalColorTable != null && backgroundIndex >= 0
					&& backgroundIndex < globalColorTable.length) {
				backgroundColor = globalColorTable[backgroundIndex];
			}
		}
	}

	protected Bitmap readFrame() {
		int packed;
		frameLeft = readShort(); // (sub)image position & size
		frameTop = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		packed = readByte();
		hasLocalColorTable = ((packed & 0x80) != 0); // 1 - local color table flag
		// The size is 2^(n+1): low bits 7 give 256 entries.
		localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
		interlaced = ((packed & 0x40) != 0);
		if (hasLocalColorTable) {
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			if (backgroundIndex == transparentIndex) {
				backgroundColor = 0;
			}
		}
		if (hasTransparency && activeColorTable != null && transparentIndex >= 0
				&& transparentIndex < activeColorTable.length) {
			// Changed in place, so when the global table is active the entry stays 0 for later
			// frames too.
			activeColorTable[transparentIndex] = 0;
		}
		Bitmap bitmap = null;
		// Without a color table or valid dimensions no frame is built, and readContents keeps
		// scanning.
		if (activeColorTable == null || !hasValidDimensions()) {
			bitmap = null;
		} else {
			decodeLzw();
			// Consumes the remaining image sub-blocks up to the terminator so that the next block
			// starts cleanly.
			skipBlock();
			currentFrame = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
			fillFrameBitmap();
			bitmap = currentFrame;
		}
		return bitmap;
	}

	private boolean hasValidDimensions() {
		// Multiplies as long so that large dimensions cannot overflow int before the comparison.
		if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
			return false;
		}
		if (frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0
				|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
			return false;
		}
		return true;
	}

	protected void readLogicalScreen() {
		width = readShort(); // logical screen size
		height = readShort();
		int packed = readByte();
		hasGlobalColorTable = ((packed & 0x80) != 0); // 1 : global color table
														// flag
		globalColorTableSize = (2 << (packed & 7)); // global color table size
		backgroundIndex = readByte();
		pixelAspectRatio = readByte();
	}

	protected void readNetscapeExtension() {
		do {
			readBlock();
			if (block[0] == 1) {
				int b1 = ((int) block[1]) & 0xff;
				int b2 = ((int) block[2]) & 0xff;
				// Sub-block 1 carries a two-byte little-endian value: bytes 0x03, 0x00 give 3.
				frameCount = (b2 << 8) | b1;
			}
		} while ((blockLength > 0));

	}

	protected int readShort() {
		// Little-endian: bytes 0x40, 0x01 give 320. At end of stream the result is -1.
		return readByte() | (readByte() << 8);
	}

	protected void skipBlock() {
		do {
			readBlock();
		} while ((blockLength > 0));
	}
}
