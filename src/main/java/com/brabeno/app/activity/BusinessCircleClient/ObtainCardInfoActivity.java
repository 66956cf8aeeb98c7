package com.brabeno.app.activity.BusinessCircleClient;

import android.os.Bundle;

import com.lidroid.xutils.http.RequestParams;
import com.brabeno.app.model.MembershipCard;

/**
 * 我的折扣卡详情: UnObatainCardInfoActivity opened with the card of a MembershipCard (card.getCard()) as its "card",
 * so that the card is fetched by its own id with card/getCardById, here with the user's place (latitude/longitude,
 * for the shop's distance); an owned card offers no 领卡.
 */
public class ObtainCardInfoActivity extends UnObatainCardInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The "card" extra has to be put into the intent before super.onCreate runs, because the
		// parent setup reads it there.
		MembershipCard membershipCard = (MembershipCard) getIntent().getSerializableExtra("membercard");
		getIntent().putExtra("card", membershipCard.getCard());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addCardParams(RequestParams params) {
		// When no coordinates were passed, both are sent as "0.0".
		params.addQueryStringParameter("longitude", getIntent().getDoubleExtra("longitude", 0) + "");
		params.addQueryStringParameter("latitude", getIntent().getDoubleExtra("latitude", 0) + "");
	}

	@Override
	protected boolean canGrabCard() {
		// An owned card never offers 领卡.
		return false;
	}
}
