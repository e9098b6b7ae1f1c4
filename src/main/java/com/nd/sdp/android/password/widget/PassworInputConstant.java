/*
 * Defines the keypad's key values and their order on screen. Each ButtonData carries a label and a
 * digit flag; only the ten digit keys have the flag set. getBtnByIndex maps positions 0 to 11,
 * read row by row, to 1 through 9, then a blank key, 0 and Del.
 */
package com.nd.sdp.android.password.widget;

/*
 * 密码控件的常量定义
 */
public final class PassworInputConstant {

	public static final class ButtonData {

		// -- 定义各个按钮值
		public static final ButtonData Btn0 = new ButtonData("0", true);
		public static final ButtonData Btn1 = new ButtonData("1", true);
		public static final ButtonData Btn2 = new ButtonData("2", true);
		public static final ButtonData Btn3 = new ButtonData("3", true);
		public static final ButtonData Btn4 = new ButtonData("4", true);
		public static final ButtonData Btn5 = new ButtonData("5", true);
		public static final ButtonData Btn6 = new ButtonData("6", true);
		public static final ButtonData Btn7 = new ButtonData("7", true);
		public static final ButtonData Btn8 = new ButtonData("8", true);
		public static final ButtonData Btn9 = new ButtonData("9", true);
		public static final ButtonData BtnBlank = new ButtonData("blank", false);
		public static final ButtonData BtnDel = new ButtonData("Del", false);

		// 私有变量
		private String mstrData = "";
		private boolean mbIsDigital = true;

		private ButtonData(String strBtn, boolean bIsDigital) {
			mstrData = strBtn;
			mbIsDigital = bIsDigital;
		}

		public String toString() {
			return mstrData;
		}

		public boolean getIsDigital() {
			return mbIsDigital;
		}

		// 编写Static Get函数
		private static ButtonData[] mBtnArray = { Btn1, Btn2, Btn3, Btn4, Btn5, Btn6, Btn7, Btn8, Btn9, BtnBlank, Btn0, BtnDel };

		static public ButtonData getBtnByIndex(int iIndex) {
			// An index outside 0 to 11 throws instead of returning null.
			if (iIndex < 0 || iIndex >= mBtnArray.length) {
				throw new ArrayIndexOutOfBoundsException();
			}

			return mBtnArray[iIndex];
		}
	}
}
