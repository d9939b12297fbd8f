/*
 * Plain JUnit check that Const.language picks the nation code, the localized product, brand and
 * address texts and the intro drawable from the first purchase in stubs/zone-data.json; language 3
 * gives the same values as language 1. After resets the static Const.language to 1, since later
 * tests in the same JVM would otherwise see the changed value.
 */
package com.zendenor.koreazone.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zendenor.koreazone.R;
import com.zendenor.koreazone.constant.Const;
import com.zendenor.koreazone.util.Utils;

import java.io.FileReader;
import java.io.Reader;

import org.junit.After;
import org.junit.Test;

public class LanguageTest {

	@After
	public void restoreLanguage() {
		Const.language = 1;
	}

	@Test
	public void languagePicksTheNationCodeTextsAndIntroImageWithChineseForAnyOther() throws Exception {
		ZonePurchaseDemo purchase;
		// Reads the data file directly without the server, so its {host} placeholders stay
		// unreplaced; only text fields and resource ids are compared.
		try (Reader data = new FileReader("stubs/zone-data.json")) {
			purchase = new Gson().fromJson(JsonParser.parseReader(data).getAsJsonObject()
					.getAsJsonArray("purchases").get(0), ZonePurchaseDemo.class);
		}
		// Each row holds the language value, the nation code, the product name, the description,
		// the brand location, the first shop's address and the intro drawable.
		Object[][] expected = {
				{ 1, "cn", "免费面膜", "凭券免费领取一片面膜。", "明洞店柜台", "首尔中区明洞街1号", R.drawable.android_intro_title_st },
				{ 2, "tw", "免費面膜", "憑券免費領取一片面膜。", "明洞店櫃檯", "首爾中區明洞街1號", R.drawable.android_intro_title_tt },
				{ 3, "cn", "免费面膜", "凭券免费领取一片面膜。", "明洞店柜台", "首尔中区明洞街1号", R.drawable.android_intro_title_st },
				{ 4, "en", "Free face mask", "One face mask free with the coupon.", "Myeongdong counter",
						"1 Myeongdong-gil, Jung-gu, Seoul", R.drawable.android_intro_title_en },
				{ 5, "jp", "無料マスク", "クーポンでマスク1枚を無料で。", "明洞店カウンター", "ソウル中区明洞通り1", R.drawable.android_intro_title_jp } };
		for (Object[] row : expected) {
			Const.language = (Integer) row[0];
			String language = "language " + row[0];
			assertEquals(language, row[1], Utils.getNationCode());
			assertEquals(language, row[2], purchase.getProductBean().getName());
			assertEquals(language, row[3], purchase.getProductBean().getDesc());
			assertEquals(language, row[4], purchase.getBrandBean().getChangeLoc());
			assertEquals(language, row[5], purchase.getBrandBean().getBrandShopList().get(0).getAddress());
			assertEquals(language, row[6], Utils.getIntroDrawableId());
		}
	}
}
