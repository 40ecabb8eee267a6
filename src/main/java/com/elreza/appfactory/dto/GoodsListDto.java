/*
 * Returned by getGoodsList and getGoodsListByPage: the ret code plus a loadFromWebSuccess flag,
 * false until set.
 */
package com.elreza.appfactory.dto;

public class GoodsListDto extends BaseDto {
	private boolean loadFromWebSuccess;

	public boolean isLoadFromWebSuccess() {
		return loadFromWebSuccess;
	}

	public void setLoadFromWebSuccess(boolean loadFromWebSuccess) {
		this.loadFromWebSuccess = loadFromWebSuccess;
	}
}
