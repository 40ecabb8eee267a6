/*
 * Goods-list request that adds a page string p and a flag permitting a stored answer.
 */
package com.elreza.appfactory.dto;

public class RequestGoodsListDto extends BaseRequestDto {
	private String p;
	/**
	 * In the tests, a stored answer is reused only for page "1".
	 */
	private boolean loadFromCache;

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public boolean isLoadFromCache() {
		return loadFromCache;
	}

	public void setLoadFromCache(boolean loadFromCache) {
		this.loadFromCache = loadFromCache;
	}
}
