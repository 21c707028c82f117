/*
 * Declares a printing API covering status queries, reset, layout settings and text, barcode, table
 * and bitmap output, yet every constructor and method body only throws java.lang.Error with a
 * fixed message. The int status codes these methods declare are never returned; failure is always
 * signalled by the thrown Error. Since the constructor also throws, no instance exists for the
 * instance methods to run on. No state is shared between members, and calling order has no effect.
 */
package android.device;

import android.graphics.Bitmap;

/**
 * PrinterManager класс для управления принтером.
 * <p>
 * Конструктор и все методы выбрасывают {@link Error} с перечнем
 * зависимостей, которые не удалось разрешить при компиляции.
 * </p>
 */
public class PrinterManager {
	private static final String TAG = "PrinterManager";

	public PrinterManager() {
		// Throws on every call, so code that creates a PrinterManager must be ready to catch Error
		// or Throwable, not Exception.
		throw new Error("Unresolved compilation problems: \n\tThe import android.os.ServiceManager cannot be resolved\n\tThe import android.os.SystemProperties cannot be resolved\n\tThe import android.sprinter cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tSprinterNative cannot be resolved\n\tThe method ni() is undefined for the type Bitmap\n\tSprinterNative cannot be resolved\n");
	}

	public int getPrinterStatus() {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	public int getPrinterState() {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	public void reset() {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	/**
	 * Neither argument is range-checked; for example density_level = 100 with printBlankWithMode =
	 * -1 still ends in this Error.
	 */
	public int setResolution(int density_level, int printBlankWithMode) {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	public int getPageCount() {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	public int getJobStatus(int job_id) {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	/**
	 * Coordinates are not compared, so start_x greater than end_x is not rejected; the call throws
	 * before any checking.
	 */
	public int setPrintArea(int start_x, int end_x, int start_y, int end_y, int thickness) {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	/**
	 * A null text or font_path, or font_size = 0, gives the same Error rather than a
	 * NullPointerException.
	 */
	public int printText(String text, int x, int y, String font_path, int font_size, boolean bold, boolean italic, int underline) {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	/**
	 * None of the barcode arguments is read, so an unknown type string or a negative qrcode_level
	 * is not detected.
	 */
	public int printBarcode(String code, int x, int y, int width, int height, String type, int font_size,
							int qrcode_level, int qrcode_symbo, int qrcode_solution) {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	public int printTable(String table_data, int x, int y, int columns, int rows, int line_width, int text_size) {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}

	/**
	 * A null bitmap still reaches this throw, and no job identifier or status is returned.
	 */
	public int printBitmap(Bitmap bitmap, int x, int y) {
		throw new Error("Unresolved compilation problems: \n\tSprinterNative cannot be resolved\n\tThe method ni() is undefined for the type Bitmap\n");
	}

	/**
	 * Private and throws at once, so it can only be called from inside this class and yields no
	 * byte array.
	 */
	private byte[] convertBitmap(Bitmap bitmap) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * No error code is ever returned; calling it to inspect a failure throws the same kind of
	 * Error itself.
	 */
	public int getError() {
		throw new Error("Unresolved compilation problem: \n\tSprinterNative cannot be resolved\n");
	}
}
