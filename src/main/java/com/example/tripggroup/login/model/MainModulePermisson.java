/*
 * Holds one home-page module's permission state as two int codes plus a params string, with plain
 * accessors and no checks.
 */
package com.example.tripggroup.login.model;

/**
 * @className：MainModulePermisson
 * @description：有权限的主页模块信息
 */

public class MainModulePermisson {
	/**
	 * 权限状态 （0：无权限 1：有权限2:有权限  已经完成网约车保险审核，3:有权限 还未完成网约车保险审核）
	 */
	private int permission;
	private int sign_level ; //0:不需要审核 1: 需要审核
	private String params;
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
	/**
	 * Both ints default to 0, which per the field comments means no permission and no review
	 * needed until a setter runs.
	 */
	public int getPermission() {
		return permission;
	}
	public void setPermission(int permission) {
		this.permission = permission;
	}
	public int getSign_level() {
		return sign_level;
	}
	public void setSign_level(int sign_level) {
		this.sign_level = sign_level;
	}



}
