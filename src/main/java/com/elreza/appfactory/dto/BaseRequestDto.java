/*
 * Carries the pid, sessionid and cmd that every request subclass inherits; only cmd can be read
 * back here.
 */
package com.elreza.appfactory.dto;

/**
 * 所有请求共有的字段：应用的 pid、session 和区分接口的 cmd。
 */
public class BaseRequestDto {
	private String pid;
	private String sessionid;
	private String cmd;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
