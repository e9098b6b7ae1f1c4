/*
 * Mirrors the Aa set with seventeen isAb* checks, A through Q, each comparing its argument to the
 * matching calcAb* method. Every calcAb* returns the fixed value 22 with no input or state. So
 * every isAb* returns true only when given exactly 22. Nothing is shared between methods, and no
 * call needs to come before another.
 */
package nd.erp.utest;

public class CalcAbUtil {

	public boolean isAbA(int a) {
		// The ternary only restates the == result: isAbA(22) gives true, and isAbA(0) gives false.
		return calcAbA() == a ? true : false;
	}

	public boolean isAbB(int b) {
		return calcAbB() == b ? true : false;
	}
	
	public boolean isAbC(int c) {
		return calcAbC() == c ? true : false;
	}
	
	public boolean isAbD(int d) {
		return calcAbD() == d ? true : false;
	}
	
	public boolean isAbE(int e) {
		return calcAbE() == e ? true : false;
	}
	
	public boolean isAbF(int f) {
		return calcAbF() == f ? true : false;
	}
	
	public boolean isAbG(int g) {
		return calcAbG() == g ? true : false;
	}
	
	public boolean isAbH(int h) {
		return calcAbH() == h ? true : false;
	}
	
	public boolean isAbI(int i) {
		return calcAbI() == i ? true : false;
	}
	
	public boolean isAbJ(int j) {
		return calcAbJ() == j ? true : false;
	}
	
	public boolean isAbK(int k) {
		return calcAbK() == k ? true : false;
	}
	
	public boolean isAbL(int l) {
		return calcAbL() == l ? true : false;
	}
	
	public boolean isAbM(int m) {
		return calcAbM() == m ? true : false;
	}
	
	public boolean isAbN(int n) {
		return calcAbN() == n ? true : false;
	}
	
	public boolean isAbO(int o) {
		return calcAbO() == o ? true : false;
	}
	
	public boolean isAbP(int p) {
		return calcAbP() == p ? true : false;
	}
	
	public boolean isAbQ(int q) {
		return calcAbQ() == q ? true : false;
	}
	
	/**
	 * Constant with no parameters. Changing it moves what isAbA accepts and affects no other check
	 * in this class.
	 */
	public int calcAbA() {
		return 22;
	}
	
	public int calcAbB() {
		return 22;
	}
	
	public int calcAbC() {
		return 22;
	}
	
	public int calcAbD() {
		return 22;
	}
	
	public int calcAbE() {
		return 22;
	}
	
	public int calcAbF() {
		return 22;
	}
	
	public int calcAbG() {
		return 22;
	}
	
	public int calcAbH() {
		return 22;
	}
	
	public int calcAbI() {
		return 22;
	}
	
	public int calcAbJ() {
		return 22;
	}
	
	public int calcAbK() {
		return 22;
	}
	
	public int calcAbL() {
		return 22;
	}
	
	public int calcAbM() {
		return 22;
	}
	
	public int calcAbN() {
		return 22;
	}
	
	public int calcAbO() {
		return 22;
	}
	
	public int calcAbP() {
		return 22;
	}
	
	public int calcAbQ() {
		// Closes the set; isAbQ is its only caller here.
		return 22;
	}
	
}
