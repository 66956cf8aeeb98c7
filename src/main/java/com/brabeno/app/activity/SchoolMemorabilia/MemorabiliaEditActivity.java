/*
 * Reuses the memorabilia publish screen to edit an existing entry passed as memo. After the parent
 * builds the form, it fills every field from memo and keeps codes in view tags beside display
 * text. Existing image ids are joined into comma-separated strings on memo so saving keeps them.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.os.Bundle;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Memorabilia;

/**
 * 编辑大事记(传入 memo)：发布页面填入该大事记，保存时更新它；原有图片保留，可再添加
 */
public class MemorabiliaEditActivity extends MemorabiliaAddActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so anything the parent's onCreate does with memo already sees
		// the passed-in entry.
		memo = (Memorabilia) getIntent().getSerializableExtra("memo");
		super.onCreate(savedInstanceState);
		if (memo != null) {
			mmTvTime.setText(memo.getDate());
			mmEtTitle.setText(memo.getTitle());
			mmEtContent.setText(memo.getContent());
			tvRange.setText(memo.geteRange());
			// Text shows the readable name while the tag keeps the code; the same pairing is used
			// for type and college.
			tvRange.setTag(memo.getEventRange());
			tvType.setText(memo.geteType());
			tvType.setTag(memo.getEventType());
			// Category flags are matched by substring: e.g. "0,2" checks the college and industry
			// boxes, and null checks none.
			String category = memo.getIsCollegeEvent() == null ? "" : memo.getIsCollegeEvent();
			cbCollegeEvent.setChecked(category.contains("0"));
			cbHistoryEvent.setChecked(category.contains("1"));
			cbIndustryEvent.setChecked(category.contains("2"));
			mmTvCollege.setText(memo.getCollegeName());
			mmTvCollege.setTag(memo.getCollege());
			String smalls = "";
			String larges = "";
			if (memo.getImage() != null) {
				for (ImageContainer ic : memo.getImage()) {
					// Builds comma-separated ids without a leading comma; small ids 11 and 12 give
					// "11,12".
					smalls += (smalls.length() == 0 ? "" : ",") + ic.getSmall().getId();
					larges += (larges.length() == 0 ? "" : ",") + ic.getLarge().getId();
				}
			}
			// Stores the joined ids, not URLs, in these fields; with no images both become empty
			// strings.
			memo.setSmallImageUrl(smalls);
			memo.setLargeImageUrl(larges);
		}
	}
}
