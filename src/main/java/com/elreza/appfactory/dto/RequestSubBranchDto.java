/*
 * Request for getSubBranch: it adds a loadFromCache flag, which is readable, and a timestamp,
 * which can only be set.
 */
package com.elreza.appfactory.dto;

public class RequestSubBranchDto extends BaseRequestDto {
	private boolean loadFromCache;
	private String timestamp;

	public boolean isLoadFromCache() {
		return loadFromCache;
	}

	public void setLoadFromCache(boolean loadFromCache) {
		this.loadFromCache = loadFromCache;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
