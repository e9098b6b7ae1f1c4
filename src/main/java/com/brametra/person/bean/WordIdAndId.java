/*
 * Pairs a person code with a uid. Equality and hashing look only at the uid, so two entries with
 * different codes but the same uid count as equal in sets and maps.
 */
package com.brametra.person.bean;

public class WordIdAndId {
	private String sPersonCode;
	private long Uid;

	public String getsPersonCode() {
		return sPersonCode;
	}

	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	public long getUid() {
		return Uid;
	}

	public void setUid(long uid) {
		this.Uid = uid;
	}

	@Override
	public int hashCode() {
		return (int )Uid;
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof WordIdAndId){
			WordIdAndId temp = (WordIdAndId) o;
			return this.getUid() == temp.getUid();
		}
		return super.equals(o);
	}
}
