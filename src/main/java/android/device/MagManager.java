package android.device;

import java.io.FileDescriptor;

/**
 * MagManager класс для работы с магнитными считывателями.
 * <p>
 * Конструктор и все методы выбрасывают {@link Error} с перечнем
 * зависимостей, которые не удалось разрешить при компиляции.
 * </p>
 */
public class MagManager {
	private static final String TAG = "MagManager";

	/**
	 * Always throws Error, so openDevice cannot be called on a real instance.
	 */
	public MagManager() {
		throw new Error("Unresolved compilation problems: \n\tThe import android.mag cannot be resolved\n\tThe import android.os.ServiceManager cannot be resolved\n\tThe import android.os.SystemProperties cannot be resolved\n\tMagNative cannot be resolved\n");
	}

	/**
	 * Never returns a FileDescriptor, null or valid, for any port number.
	 */
	public FileDescriptor openDevice(int port) {
		throw new Error("Unresolved compilation problem: \n\tMagNative cannot be resolved\n");
	}
}
