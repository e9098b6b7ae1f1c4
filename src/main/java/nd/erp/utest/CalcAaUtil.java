/*
 * Pairs seventeen constant-returning calcAa* methods, A through Q, with matching isAa* checks that
 * compare an argument against them. Every calcAa* returns 22, so every isAa* is true for 22 and
 * false for any other int. The class has no fields, so its calls can come in any order and all
 * instances behave the same.
 */
package nd.erp.utest;

public class CalcAaUtil {

	public boolean isAaA(int a) {
		// Plain int equality: isAaA(22) is true, while isAaA(23) and isAaA(-22) are false.
		return calcAaA() == a ? true : false;
	}

	public boolean isAaB(int b) {
		return calcAaB() == b ? true : false;
	}
	
	public boolean isAaC(int c) {
		return calcAaC() == c ? true : false;
	}
	
	public boolean isAaD(int d) {
		return calcAaD() == d ? true : false;
	}
	
	public boolean isAaE(int e) {
		return calcAaE() == e ? true : false;
	}
	
	public boolean isAaF(int f) {
		return calcAaF() == f ? true : false;
	}
	
	public boolean isAaG(int g) {
		return calcAaG() == g ? true : false;
	}
	
	public boolean isAaH(int h) {
		return calcAaH() == h ? true : false;
	}
	
	public boolean isAaI(int i) {
		return calcAaI() == i ? true : false;
	}
	
	public boolean isAaJ(int j) {
		return calcAaJ() == j ? true : false;
	}
	
	public boolean isAaK(int k) {
		return calcAaK() == k ? true : false;
	}
	
	public boolean isAaL(int l) {
		return calcAaL() == l ? true : false;
	}
	
	public boolean isAaM(int m) {
		return calcAaM() == m ? true : false;
	}
	
	public boolean isAaN(int n) {
		return calcAaN() == n ? true : false;
	}
	
	public boolean isAaO(int o) {
		return calcAaO() == o ? true : false;
	}
	
	public boolean isAaP(int p) {
		return calcAaP() == p ? true : false;
	}
	
	public boolean isAaQ(int q) {
		return calcAaQ() == q ? true : false;
	}
	
	/**
	 * Each calc method is the only source of its paired check's expected value. Editing calcAaA
	 * alone changes only what isAaA accepts.
	 */
	public int calcAaA() {
		return 22;
	}
	
	public int calcAaB() {
		return 22;
	}
	
	public int calcAaC() {
		return 22;
	}
	
	public int calcAaD() {
		return 22;
	}
	
	public int calcAaE() {
		return 22;
	}
	
	public int calcAaF() {
		return 22;
	}
	
	public int calcAaG() {
		return 22;
	}
	
	public int calcAaH() {
		return 22;
	}
	
	public int calcAaI() {
		return 22;
	}
	
	public int calcAaJ() {
		return 22;
	}
	
	public int calcAaK() {
		return 22;
	}
	
	public int calcAaL() {
		return 22;
	}
	
	public int calcAaM() {
		return 22;
	}
	
	public int calcAaN() {
		return 22;
	}
	
	public int calcAaO() {
		return 22;
	}
	
	public int calcAaP() {
		return 22;
	}
	
	public int calcAaQ() {
		// Last of the seventeen; isAaQ depends on it and on nothing else.
		return 22;
	}
	
}
