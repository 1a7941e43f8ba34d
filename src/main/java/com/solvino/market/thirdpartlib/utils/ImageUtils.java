/*
 * Decodes, downsizes, rotates, re-encodes and saves bitmaps. The decodeFile methods read the image
 * bounds first, pick a power-of-two sample size, decode in RGB_565, then pass the bitmap to
 * scaleBitmap and optionally compressBitmap before EXIF rotation. The save methods shrink a bitmap
 * or its encoding quality until the bytes fit a limit, then hand them to writeBytesToFile, which
 * names the file in the image cache directory. Most steps catch Throwable, request garbage
 * collection and return whatever bitmap or path was reached.
 */
package com.solvino.market.thirdpartlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.platform.helper.CacheDirs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ImageUtils {
	
	private static final String TAG = ImageUtils.class.getSimpleName();

	/**
	 * Starts at 1 and doubles while both half-dimensions divided by it stay above the request.
	 * Example: 4000x3000 with a 1000x750 request has halves 2000x1500; both exceed at 1, so it
	 * becomes 2, where the height half is 750, no longer above 750, so the result is 2. An image
	 * within the request returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
	        
			// Keeps each decoded side at about 4096 pixels or less, even when the request is
			// larger.
			while((halfHeight / inSampleSize  ) > 2048 || (halfWidth / inSampleSize ) > 2048){
				inSampleSize *= 2;
			}
	        
		}

		return inSampleSize;
	}
	
	/**
	 * Shrinks pixel size, not JPEG quality, until a quality-100 encoding is at most imageSize
	 * bytes. Each pass scales by 0.5, 0.6, 0.7, 0.8 or 0.9 by how far over the limit the last
	 * encoding was, so a limit of 100000 and a 600000-byte encoding gives 0.5 per side. Scales
	 * compound across passes.
	 */
	public static final Bitmap compressBitmap(Bitmap originalB,
			int imageSize) {
		Bitmap b = originalB;
		ByteArrayOutputStream out = null;
		try {
			if (b != null) {
				out = new ByteArrayOutputStream();
				b.compress(CompressFormat.JPEG, 100, out);
				int size = out.toByteArray().length;
				Matrix m = new Matrix();
				
				while ((size > imageSize)) {
					out.reset();
					if (size > imageSize * 5) {
						m.setScale(0.5f, 0.5f);
					} else if (size > imageSize * 3) {
						m.setScale(0.6f, 0.6f);
					} else if(size > imageSize * 2) {
						m.setScale(0.7f, 0.7f);
					} else if (size > imageSize * 1.5f) {
						m.setScale(0.8f, 0.8f);
					} else {
						m.setScale(0.9f, 0.9f);
					}
					Bitmap t = Bitmap.createBitmap(b, 0, 0,
							b.getWidth(), b.getHeight(), m, true);
					if (t != null) {
						b = t;
						b.compress(CompressFormat.JPEG, 100, out);
						size = out.toByteArray().length;
					} else {
						b = originalB;
					}
					
					System.gc();
					Runtime.getRuntime().gc();
				}
			} 
		} catch (Throwable e) {
			// On any error, running out of memory included, the last bitmap reached is returned.
			runGarbageCollection();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	/**
	 * Fits the bitmap inside reqWidth by reqHeight with the smaller of the two ratios, keeping
	 * aspect and only shrinking. Example: 2000x1000 into 800x800 gives ratios 0.4 and 0.8, so 0.4
	 * and a result of 800x400.
	 */
	public static final Bitmap scaleBitmap(Bitmap originalB,
			int reqWidth, int reqHeight) {
		Bitmap b = originalB;
		try {
			System.gc();
			Runtime.getRuntime().gc();
			
			if (b != null && (b.getWidth() > reqWidth || b.getHeight() > reqHeight)) {
				float scaleWidth = reqWidth / (float) b.getWidth();
				float scaleHeight = reqHeight / (float) b.getHeight();
				float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
				
				Matrix m = new Matrix();
				m.setScale(scale, scale);

				Bitmap t = Bitmap.createBitmap(b, 0, 0,
						b.getWidth(), b.getHeight(), m, true);
				if (t != null) {
					b = t;
				}

				System.gc();
				Runtime.getRuntime().gc();
			}
		} catch (Throwable e) {
			runGarbageCollection();
		} 
		return b;
	}

	/**
	 * Reads the whole resource into memory, then decodes it; null when the URL cannot be read or
	 * the bytes are not an image.
	 */
	public static Bitmap loadBitmapFromUrl(String urlStr) {
		InputStream in = null;
		BufferedOutputStream out = null;
		Bitmap b = null;

		try {
			in = new BufferedInputStream(new URL(urlStr).openStream(), 1024);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 1024);
			copyStream(in, out);
			out.flush();

			byte[] data = dataStream.toByteArray();
			b = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return b;
	}

	/**
	 * 采样压缩，scale压缩，按字节大小压缩
	 * @param imagePath			图片路径
	 * @param reqWidth			期望的宽度
	 * @param reqHeight			期望的高度
	 * @param degree			额外旋转的角度
	 * @param imageSize			期望的最大字节数，大于0时才压缩
	 * @return					解码后的图片，失败时可能为null
	 */
	public static Bitmap decodeFileCompressed(String imagePath, int reqWidth, int reqHeight, int degree, int imageSize) {
		Bitmap b = null;
		if (TextUtils.isEmpty(imagePath))
			return b;

		int orientation = 0;
		try {
        	final Options options = new Options();
        	// With both sizes at 0 the bounds pass is skipped and the full image decodes at sample
        	// size 1.
        	if (reqHeight > 0 || reqWidth > 0) {
    			options.inJustDecodeBounds = true;
    			
    			// This call only fills outWidth and outHeight, allocating no pixels.
    			BitmapFactory.decodeFile(imagePath, options);
    			
    			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			}
        	
    		options.inPurgeable = true;
    		options.inInputShareable = true;
    		// Two bytes per pixel and no alpha, half the memory of ARGB_8888.
    		options.inPreferredConfig = Bitmap.Config.RGB_565;
    		options.inJustDecodeBounds = false;

    		b = BitmapFactory.decodeFile(imagePath, options);
    		
    		if (b != null) {
    			// Sampling only reaches a power of two, so this shrinks further to fit inside the
    			// requested box.
    			b = scaleBitmap(b, reqWidth, reqHeight);
    			
    			if (imageSize > 0) {
    				b = compressBitmap(b, imageSize);
				}

    			ExifInterface exif = new ExifInterface(imagePath);
    			int orientAttr = exif.getAttributeInt(
    					ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
    			// Only pure rotations count; mirrored, transposed or missing orientations leave 0.
    			switch (orientAttr) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						orientation = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						orientation = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						orientation = 270;
						break;
				}
    			
    			// The extra angle adds to the EXIF one: EXIF 90 plus degree 90 rotates by 180, and
    			// a total of 0 skips the copy.
    			orientation += degree;
				if (orientation != 0) {
					Matrix m = new Matrix();
					m.setRotate(orientation);
					Bitmap t = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);

					if (t != null) {
						b = t;
					}
				}
			}
		} catch (Throwable e) {
			// A failure partway returns the bitmap as far as it got, such as scaled but unrotated,
			// or null.
			runGarbageCollection();
		} 
		return b;
	}

	/**
	 * 采样压缩，scale压缩，
	 * @param imagePath			图片路径
	 * @param reqWidth			期望的宽度
	 * @param reqHeight			期望的高度
	 * @param degree			额外旋转的角度
	 * @param isScale			是否按期望宽高缩放
	 * @return					解码后的图片，失败时可能为null
	 */
	public static Bitmap decodeFileScaled(String imagePath, int reqWidth,
			int reqHeight, int degree, boolean isScale) {
		Bitmap b = null;
		if (TextUtils.isEmpty(imagePath))
			return b;

		int orientation = 0;
		try {
        	final Options options = new Options();
        	if (reqHeight > 0 || reqWidth > 0) {
    			options.inJustDecodeBounds = true;
    			
    			BitmapFactory.decodeFile(imagePath, options);
    			
    			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			}

    		options.inPurgeable = true;
    		options.inInputShareable = true;
    		options.inPreferredConfig = Bitmap.Config.RGB_565;
    		options.inJustDecodeBounds = false;

    		b = BitmapFactory.decodeFile(imagePath, options);

    		if (b != null) {
    			// Without isScale the bitmap keeps its sampled size, up to about twice the request
    			// per side.
    			if (isScale) {
    				b = scaleBitmap(b, reqWidth, reqHeight);
    			}

    			ExifInterface exif = new ExifInterface(imagePath);
    			int orientAttr = exif.getAttributeInt(
    					ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
    			switch (orientAttr) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						orientation = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						orientation = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						orientation = 270;
						break;
				}
    			
    			orientation += degree;
				if (orientation != 0) {
					Matrix m = new Matrix();
					m.setRotate(orientation);
					Bitmap t = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);

					if (t != null) {
						b = t;
					}
				}
    		}
		} catch (Throwable e) {
			runGarbageCollection();
		} 
		return b;
	}

	public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
		return decodeFileScaled(imagePath, reqWidth, reqHeight, 0, false);
	}

	public static String getImageDirectory() {
		return CacheDirs.getImgCacheDir();
	}

	public static String saveCompressedBitmap(Context context, final Bitmap source, int width, int height) {
		return saveScaledBitmap(context, source, width, height, (512 - 12) * 1024);
	}

	/**
	 * Scales to fit, then lowers JPEG quality from 100 by 50, 30, 10 or 5 by how far the last
	 * encoding was over imageSize. Example: limit 512000 and a 3000000-byte encoding is over 5x,
	 * so quality drops to 50. Returns the path, an empty string if writing fails, or null for a
	 * null source or a caught error.
	 */
	public static String saveScaledBitmap(Context context, final Bitmap source, int width, int height, int imageSize) {
		Bitmap saveB = source;
		String imageUrl = null;
		try {
			if (saveB != null) {
				saveB = scaleBitmap(saveB, width, height);
			}
			
			if (saveB != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				saveB.compress(CompressFormat.JPEG, 100, out);
				int quality = 100;
				int size = out.toByteArray().length;
				while(size > imageSize) {
					out.reset();
					if (size > imageSize * 5) {
						quality -= 50;
					} else if (size > imageSize * 3) {
						quality -= 30;
					} else if(size > imageSize * 2) {
						quality -= 10;
					} else {
						quality -= 5;
					}

					saveB.compress(CompressFormat.JPEG, quality, out);
					size = out.toByteArray().length;
				}
				
				imageUrl = writeBytesToFile(out.toByteArray(), CompressFormat.JPEG, "");
			}
		} catch (Throwable e) {
			runGarbageCollection();
		} finally {
			// Both bitmaps are recycled on every path, so the caller must not use source
			// afterwards; the checks avoid a second recycle when scaleBitmap returned source
			// itself.
			if (source != null && !source.isRecycled()) {
				source.recycle();
			}
			
			if (saveB != null && !saveB.isRecycled()) {
				saveB.recycle();
			}
			runGarbageCollection();
		}
		return imageUrl;
	}

	public static String saveBitmap(Context context, final Bitmap source,
			CompressFormat format) {
		return saveBitmapNamed(context, source, format, "");
	}

	public static String saveBitmapNamed(Context context, final Bitmap source,
			CompressFormat format, String fileName) {
		return saveBitmapWithLimit(context, source, format, fileName,
				(512 - 12) * 1024);
	}

	/**
	 * Same quality steps as saveScaledBitmap, with the given format and name, no rescaling, and
	 * source left unrecycled. Quality stops at 0, so the bytes can still exceed imageSize; PNG
	 * ignores quality and never shrinks. A null source returns an empty string.
	 */
	public static String saveBitmapWithLimit(Context context,
			final Bitmap source, CompressFormat format, String fileName,
			int imageSize) {
		ByteArrayOutputStream out = null;
		try {
			if (source != null) {
				out = new ByteArrayOutputStream();
				source.compress(format, 100, out);
				int quality = 100;
				int size = out.toByteArray().length;
				while (size > imageSize && quality > 0) {
					out.reset();
					if (size > imageSize * 5) {
						quality -= 50;
					} else if (size > imageSize * 3) {
						quality -= 30;
					} else if (size > imageSize * 2) {
						quality -= 10;
					} else {
						quality -= 5;
					}
					quality = Math.max(quality, 0);

					source.compress(format, quality, out);
					size = out.toByteArray().length;
				}
			}
		} catch (Throwable e) {
			runGarbageCollection();
		} 
		if (out == null) {
			return "";
		}
		return writeBytesToFile(out.toByteArray(), format, fileName);
	}

	/**
	 * Loads through loadBitmapFromUrl, so imagePath must be a string java.net.URL accepts; saves
	 * JPEG under the 512000-byte limit and returns null if loading fails.
	 */
	public static String saveImageFromPath(Context context, String imagePath) {
		String imgUrl = null;
		Bitmap tempBitmap = loadBitmapFromUrl(imagePath);
		if (tempBitmap != null) {
			imgUrl = saveBitmap(context, tempBitmap, Bitmap.CompressFormat.JPEG);
		}
		if (tempBitmap != null && !tempBitmap.isRecycled()) {
			tempBitmap.recycle();
		}
		return imgUrl;
	}

	/**
	 * Joins the cache directory, adding a separator only if missing, with fileName or a timestamp
	 * name plus an extension chosen by format; returns an empty string on any error.
	 */
	public static String writeBytesToFile(final byte[] bytes,
			CompressFormat format, String fileName) {
		String imageUrl = "";
		try {
			String postfix = "";
			switch (format) {
			case JPEG:
				postfix = ".jpg";
				break;
			case PNG:
				postfix = ".png";
				break;
			case WEBP:
				postfix = ".webp";
				break;
			default:
				postfix = "";
				break;
			}
			final String imageDir = getImageDirectory();
			final String imageFileName = TextUtils.isEmpty(fileName) ? (generateTimestampName() + postfix) : fileName + postfix;
			
			if (imageDir.endsWith(File.separator)) {
				imageUrl = imageDir + imageFileName;
			} else {
				imageUrl = imageDir + File.separator + imageFileName;
			}
			final File imageFile = new File(imageUrl);
			// An existing regular file is replaced; if the path is a directory or the delete
			// fails, nothing is written but the path is still returned.
			if (!imageFile.exists() || (imageFile.isFile() && imageFile.delete())) {
				imageFile.createNewFile();
				final OutputStream imageOut = new FileOutputStream(imageFile);
				imageOut.write(bytes);
				imageOut.close();
			}
		} catch (Throwable e) {
			imageUrl = "";
		}
		return imageUrl;
	}

	/**
	 * Copies 1024-byte chunks until end of stream; neither stream is closed here.
	 */
	private static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		int bytes = -1;
		byte[] buffer = new byte[1024];

		while ((bytes = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytes);
		}
	}

	/**
	 * JPEG at quality 80; with isRecycle the bitmap is recycled after encoding and must not be
	 * drawn again.
	 */
	public static byte[] toByteArray(Bitmap bitmap, boolean isRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.JPEG, 80, out);
		if (isRecycle) {
			bitmap.recycle();
		}
		byte[] result = out.toByteArray();
		try {
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void runGarbageCollection() {
		System.gc();
	}

	/**
	 * Names made in the same millisecond match, and writeBytesToFile then replaces the earlier
	 * file.
	 */
	public static String generateTimestampName() {
		return (new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SS", Locale.getDefault())).format(new Timestamp(System.currentTimeMillis()));
	}
}
