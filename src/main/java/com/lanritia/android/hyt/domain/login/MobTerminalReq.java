/*
 * Request carrying a terminal's location as longitude and latitude strings, an image file with a
 * separately stored file name, a card style id and a two-dimensional privileges array. Every field
 * is a plain holder, and the file name is not derived from the file, so callers set both.
 */
package com.lanritia.android.hyt.domain.login;

import com.lanritia.android.hyt.domain.base.BaseReq;

import java.io.File;

public class MobTerminalReq extends BaseReq {
	private String longitude;// 经度
	
	private String latitude;// 纬度
	
	private String terminalIMGFileName;
	
	private File terminalIMGFile; //要上传的文件

    private String selectedTempleteId; //卡片样式编号


	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getTerminalIMGFileName() {
		return terminalIMGFileName;
	}

	public void setTerminalIMGFileName(String terminalIMGFileName) {
		this.terminalIMGFileName = terminalIMGFileName;
	}

	public File getTerminalIMGFile() {
		return terminalIMGFile;
	}

	public void setTerminalIMGFile(File terminalIMGFile) {
		this.terminalIMGFile = terminalIMGFile;
	}

    public String getSelectedTempleteId() {
        return selectedTempleteId;
    }

    public void setSelectedTempleteId(String selectedTempleteId) {
        this.selectedTempleteId = selectedTempleteId;
    }

    public String[][] getPrivilegesArr() {
        return privilegesArr;
    }

    public void setPrivilegesArr(String[][] privilegesArr) {
        this.privilegesArr = privilegesArr;
    }

    /**
     * An array of string arrays held by reference: the setter stores the caller's array, so later
     * changes to it show through the getter.
     */
    private String[][] privilegesArr;
}
