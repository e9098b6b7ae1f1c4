/*
 * Holds the fields gathered at registration (user-centre id, name, mobile and password) as ORMLite
 * columns, with fastjson mappings. OrgPeople extends it with the rest of the profile. The mobile
 * getter converts stored values that are not plain 11-digit numbers before returning them.
 */
package com.nd.cloud.org.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.cloud.base.util.PDescHelper;

import java.util.regex.Pattern;

/**
 * 功能：支持注册时候的用户信息<br>
 */
public class OrgRegPeople extends TreeItem implements AbstractOrg {
	// 这个在Json字段转换时候给忽略了
	@JSONField(deserialize = false, serialize = false)
	private static final Pattern PHONE_PATTERN = Pattern.compile("^\\d{11}$");
	
	@DatabaseField(columnName = "LUcPeocode", useGetSet = true)				private long LUcPeocode;
	@DatabaseField(columnName = "SPersonName", useGetSet = true)			private String SPersonName;
	/**
	 * useGetSet makes ORMLite go through the accessors, so the value written to this column is
	 * whatever getSYgMobile returns.
	 */
	@DatabaseField(columnName = "SYgMobile", useGetSet = true)				private String SYgMobile;		// 员工手机号
	@DatabaseField(columnName = "Password", useGetSet = true)				private volatile String Password; 
	
	public OrgRegPeople() {
		super(9999);
	}

	@JSONField(name = "LUcPeocode")
	public long getLUcPeocode() {
		return LUcPeocode;
	}

	@JSONField(name = "LUcPeocode")
	public void setLUcPeocode(long LUcPeocode) {
		this.LUcPeocode = LUcPeocode;
	}

	/**
	 * 员工姓名
	 */
	@JSONField(name = "SPersonName")
	public String getSPersonName() {
		return SPersonName;
	}

	@JSONField(name = "SPersonName")
	public void setSPersonName(String sPersonName) {
		SPersonName = sPersonName;
	}

	/**
	 * 员工手机号，非11位数字时尝试解密
	 */
	@JSONField(name = "SYgMobile")
	public String getSYgMobile() {
		// A value of exactly eleven digits is returned as stored. Any other non-empty value goes
		// to PDescHelper.decrypt, and if that throws, the stored value is returned unchanged.
		if (!TextUtils.isEmpty(SYgMobile) && !PHONE_PATTERN.matcher(SYgMobile).matches()) {
			try {
				return PDescHelper.decrypt(SYgMobile);
			} catch (Exception e) {}
		}
		return SYgMobile;
	}

	@JSONField(name = "SYgMobile")
	public void setSYgMobile(String sYgMobile) {
		SYgMobile = sYgMobile;
	}

	/**
	 * 密码
	 */
	@JSONField(name = "Password")
	public String getPassword() {
		return Password;
	}

	@JSONField(name = "Password")
	public void setPassword(String password) {
		Password = password;
	}

	@Override
	@JSONField(serialize = false, deserialize = false)
	public int getType() {
		return 0;
	}
}
