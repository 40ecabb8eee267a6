package com.elreza.appfactory.dto;

/**
 * 首页列表的一项；type 由请求的 cmd 定出（1 促销，2 精品，3 优惠，4 投票，5 代金券）。
 */
public class SpecialGoodsDto {
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
