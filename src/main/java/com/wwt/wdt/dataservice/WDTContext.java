/*
 * An Android Application subclass that publishes itself through the static getInstance, which
 * returns null until onCreate has run.
 */
package com.wwt.wdt.dataservice;

import android.app.Application;

/**
 * 应用的 Application：创建时保存自身实例，供服务层取 Context。
 */
public class WDTContext extends Application {
	private static WDTContext instance;

	public static WDTContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
