// Stand-in for the Urovo POS ROM's android.device.ScanManager (vendor ROM class, no artifact). Off a
// Urovo device there is no scanner: it cannot be opened, switched or stopped.
package android.device;

public class ScanManager {

	public ScanManager() {
	}

	public boolean openScanner() {
		return false;
	}

	/** 0 sends results by broadcast, 1 types them into the focused field. */
	public boolean switchOutputMode(int mode) {
		return false;
	}

	public boolean stopDecode() {
		return false;
	}
}
