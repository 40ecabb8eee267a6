package com.elreza.appfactory.dto;

/**
 * 所有应答共有的返回码：0 成功，-1 失败，-2 session 过期。
 */
public class BaseDto {
	private String ret;

	public String getRet() {
		return ret;
	}
}
