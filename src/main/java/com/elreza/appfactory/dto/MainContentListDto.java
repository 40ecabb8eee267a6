/*
 * Answer that adds a list of SpecialGoodsDto items to the inherited ret.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class MainContentListDto extends BaseDto {
	private List<SpecialGoodsDto> list;

	public List<SpecialGoodsDto> getList() {
		return list;
	}
}
