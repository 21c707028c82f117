/*
 * Declares a card-access API whose constructor and every method throw java.lang.Error at once, so
 * no instance is created and no bytes are ever returned. The methods share no state and need no
 * call order.
 */
package android.device;

/**
 * IccManager класс для взаимодействия с картами (ICC).
 * <p>
 * Конструктор и все методы выбрасывают {@link Error} с перечнем
 * зависимостей, которые не удалось разрешить при компиляции.
 * </p>
 */
public class IccManager {
	private static final String TAG = "IccManager";

	public IccManager() {
		// Throws before returning, so callers cannot obtain an IccManager from this constructor.
		throw new Error("Unresolved compilation problems: \n\tThe import android.icc cannot be resolved\n\tIccNative cannot be resolved\n\tIccNative cannot be resolved\n\tIccNative cannot be resolved\n\tIccNative cannot be resolved\n\tIccNative cannot be resolved\n\tIccNative cannot be resolved\n");
	}

	public boolean isPresent() {
		throw new Error("Unresolved compilation problem: \n\tIccNative cannot be resolved\n");
	}

	public boolean isReady() {
		throw new Error("Unresolved compilation problem: \n\tIccNative cannot be resolved\n");
	}

	public byte[] getAtr() {
		throw new Error("Unresolved compilation problem: \n\tIccNative cannot be resolved\n");
	}

	public int sendByte(char data) {
		throw new Error("Unresolved compilation problem: \n\tIccNative cannot be resolved\n");
	}

	public byte[] readResponse(char length) {
		throw new Error("Unresolved compilation problem: \n\tIccNative cannot be resolved\n");
	}

	/**
	 * A null cmds, or an slen larger than cmds.length, still gives this Error rather than a
	 * NullPointerException or an index error.
	 */
	public byte[] transceive(byte[] cmds, char slen) {
		throw new Error("Unresolved compilation problem: \n\tIccNative cannot be resolved\n");
	}

}
