/*
 * Wraps a Data object that bundles two lists, company scales and industries, so both arrive in a
 * single response and can be read together.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ReqIndustryAndScale extends AbstractReq {
	// 行业与规模信息
	private IndustryAndScale Data;

	/**
	 * Nested payload type. Each list is filled from its own JSON key, ScaleList or IndustryList,
	 * and stays null if that key is missing; neither list depends on the other.
	 */
	public static final class IndustryAndScale {
		private List<CompanyScale> ScaleList;
		private List<CompanyIndustry> IndustryList;

		/**
		 * 公司规模列表
		 */
		@JSONField(name = "ScaleList")
		public List<CompanyScale> getScaleList() {
			return ScaleList;
		}

		@JSONField(name = "ScaleList")
		public void setScaleList(List<CompanyScale> scaleList) {
			this.ScaleList = scaleList;
		}

		/**
		 * 行业列表
		 */
		@JSONField(name = "IndustryList")
		public List<CompanyIndustry> getIndustryList() {
			return IndustryList;
		}

		@JSONField(name = "IndustryList")
		public void setIndustryList(List<CompanyIndustry> industryList) {
			this.IndustryList = industryList;
		}
	}

	/**
	 * 行业与规模信息
	 */
	@JSONField(name = "Data")
	public IndustryAndScale getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(IndustryAndScale data) {
		Data = data;
	}
}
