/*
 * Orders WorkPhone entries by sortLetter, with "@" sorting first and "#" last.
 */
package com.brabeno.app.activity.collegePhone.bean;

import java.util.Comparator;

public class PhoneComparator implements Comparator<WorkPhone> {

	@Override
	public int compare(WorkPhone lhs, WorkPhone rhs) {

		// A null entry, name or letter, an lhs of "@" or an rhs of "#" each place lhs first.
		if(lhs == null || rhs == null || lhs.getName() == null || rhs.getName() == null||lhs.getSortLetter() == null||rhs.getSortLetter() == null
				||lhs.getSortLetter().equals("@") || rhs.getSortLetter().equals("#")){
			return -1;
		}else if(lhs.getSortLetter().equals("#") || rhs.getSortLetter().equals("@")){
			return 1;
		}
		else{
			return lhs.getSortLetter().compareTo(rhs.getSortLetter());
		}
	}

}
