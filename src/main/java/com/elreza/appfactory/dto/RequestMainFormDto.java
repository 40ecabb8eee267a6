/*
 * Request for getMainForm and GetMainContentList: it adds a loadFromCatch flag, which is readable,
 * and a timestamp, which can only be set.
 */
package com.elreza.appfactory.dto;

public class RequestMainFormDto extends BaseRequestDto {
	private boolean loadFromCatch;
	private String timestamp;

	public boolean isLoadFromCatch() {
		return loadFromCatch;
	}

	public void setLoadFromCatch(boolean loadFromCatch) {
		this.loadFromCatch = loadFromCatch;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
