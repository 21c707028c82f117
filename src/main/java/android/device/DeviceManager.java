/*
 * Declares a device-control API whose constructor and every method body do nothing but throw
 * java.lang.Error with a fixed message listing names that cannot be resolved, so no value is ever
 * returned and no argument is ever read. The constructor throws as well, so new DeviceManager()
 * never yields an instance and the instance methods cannot be reached through it. No state is
 * shared and no call order applies. Because Error does not extend Exception, a caller's catch
 * (Exception e) block lets it pass; only catch (Error) or catch (Throwable) intercepts it.
 */
package android.device;

/**
 * DeviceManager класс для работы с устройством.
 * <p>
 * Конструктор и все методы выбрасывают {@link Error} с перечнем
 * зависимостей, которые не удалось разрешить при компиляции.
 * </p>
 */
public class DeviceManager {
	private static final String TAG = "DeviceManager";

	/**
	 * The only constructor; it throws before any field is set, so a subclass constructor calling
	 * super() fails the same way.
	 */
	public DeviceManager() {
		throw new Error("Unresolved compilation problems: \n\tThe import android.misc cannot be resolved\n\tThe import android.os.IDeviceManagerService cannot be resolved\n\tThe import android.os.ServiceManager cannot be resolved\n\tMiscNative cannot be resolved\n\tMiscNative cannot be resolved\n\tIDeviceManagerService cannot be resolved to a type\n\tIDeviceManagerService cannot be resolved\n\tServiceManager cannot be resolved\n\tIDeviceManagerService cannot be resolved to a type\n\tIDeviceManagerService cannot be resolved\n\tServiceManager cannot be resolved\n\tIDeviceManagerService cannot be resolved to a type\n\tIDeviceManagerService cannot be resolved\n\tServiceManager cannot be resolved\n\tIDeviceManagerService cannot be resolved to a type\n\tIDeviceManagerService cannot be resolved\n\tServiceManager cannot be resolved\n");
	}

	public boolean isEnabled() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Arguments are not checked: setParameter(null, null) throws the same Error rather than a
	 * NullPointerException, and no boolean result is produced for any key.
	 */
	public boolean setParameter(String key, String value) {
		throw new Error("Unresolved compilation problem: \n\tMiscNative cannot be resolved\n");
	}

	/**
	 * Same behaviour as setParameter: any key and value pair, including empty strings, ends in the
	 * thrown Error.
	 */
	public boolean verifyParameter(String key, String value) {
		throw new Error("Unresolved compilation problem: \n\tMiscNative cannot be resolved\n");
	}

	public String getStatus() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * No range rule is applied: a timeoutMillis of 0, -1 or Long.MAX_VALUE all reach the same
	 * throw.
	 */
	public boolean setTimeoutMillis(long timeoutMillis) {
		throw new Error("Unresolved compilation problems: \n\tIDeviceManagerService cannot be resolved to a type\n\tIDeviceManagerService cannot be resolved\n\tServiceManager cannot be resolved\n");
	}

	public void setEnabled(boolean enable) {
		throw new Error("Unresolved compilation problems: \n\tIDeviceManagerService cannot be resolved to a type\n\tIDeviceManagerService cannot be resolved\n\tServiceManager cannot be resolved\n");
	}

	public void setDebugMode(boolean bDebugMode) {
		throw new Error("Unresolved compilation problems: \n\tIDeviceManagerService cannot be resolved to a type\n\tIDeviceManagerService cannot be resolved\n\tServiceManager cannot be resolved\n");
	}

	/**
	 * Takes eighteen parameters, but none is validated or used; for example mode = -1 with every
	 * String null still throws this Error.
	 */
	public boolean configureDevice(String serviceName, String steelCode, String serialNo, int intPartCount,
			String financePartCode, String envdResv, String envdResv1, String currencyContent, String required,
			String decimalPointPos, String slaveId, int timeoutMillis, int recyclePort, String billChecked,
			String controlled, int mode, String debugMode, boolean videoType) {
		throw new Error("Unresolved compilation problems: \n\tIDeviceManagerService cannot be resolved to a type\n\tIDeviceManagerService cannot be resolved\n\tServiceManager cannot be resolved\n");
	}

	/**
	 * Private, so only code inside this class can call it, and it throws with a message that names
	 * no item.
	 */
	private String readProperty(String key) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
