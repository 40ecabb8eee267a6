/*
 * Returned by WebService.getMainForm: the ret code plus a timestamp string and a
 * loadFromWebSuccess flag, which stay null and false until they are set.
 */
package com.elreza.appfactory.dto;

public class MainFormDto extends BaseDto {
	private String timestamp;
	private boolean loadFromWebSuccess;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isLoadFromWebSuccess() {
		return loadFromWebSuccess;
	}

	public void setLoadFromWebSuccess(boolean loadFromWebSuccess) {
		this.loadFromWebSuccess = loadFromWebSuccess;
	}
}
