/*
 * Orders group members by their user's sort letter for a letter-indexed list: "@" sorts first, "#"
 * last, other letters by String order, and equal letters tie. Members lacking a user or sort
 * letter go after all the rest.
 */
package com.brabeno.app.widget.sortlistview;

import com.brabeno.app.model.GroupMember;

import java.util.Comparator;

public class PinyinComparator implements Comparator<GroupMember> {

	
	public int compare(GroupMember o1, GroupMember o2) {
		boolean hasLetter1 = o1 != null && o1.getUser() != null && o1.getUser().getSortLetter() != null;
		boolean hasLetter2 = o2 != null && o2.getUser() != null && o2.getUser().getSortLetter() != null;
		if(hasLetter1 && hasLetter2){
			if (o1.getUser().getSortLetter().equals(o2.getUser().getSortLetter())) {
				return 0;
			} else if (o1.getUser().getSortLetter().equals("@")
					|| o2.getUser().getSortLetter().equals("#")) {
				// Reached only when the letters differ, so "@" beats anything and anything beats
				// "#".
				return -1;
			} else if (o1.getUser().getSortLetter().equals("#")
					|| o2.getUser().getSortLetter().equals("@")) {
				return 1;
			} else {
				// Plain case-sensitive String order, e.g. "A" before "B".
				return o1.getUser().getSortLetter().compareTo(o2.getUser().getSortLetter());
			}
			
		}
		// A null member, user or sort letter is placed after all others.
		return hasLetter1 == hasLetter2 ? 0 : (hasLetter1 ? -1 : 1);
	}
	
	

}
