/*
 * Splits a string into consecutive 16-character pieces and parses each one into a CardAccount
 * through the account controller from AppState.
 */
package app.util;

import android.text.TextUtils;

import java.util.Vector;

import app.model.CardAccount;

public class ChunkDecoder {

	public static CardAccount[] decodeChunks(String comb) {
		if (!TextUtils.isEmpty(comb)) {
			Vector<CardAccount> chunks = new Vector<CardAccount>();
			// A tail shorter than 16 characters is dropped, so 40 characters give two cards; empty
			// input or input under 16 characters returns null.
			while (comb.length() >= 16) {
				String tmp = comb.substring(0, 16);
				comb = comb.substring(16);
				chunks.add(AppState.getAccountController().parseCard(tmp));
			}
			if (chunks.size() > 0) {
				CardAccount[] res = new CardAccount[chunks.size()];
				for (int i = 0; i < chunks.size(); i++)
					res[i] = chunks.get(i);
				return res;
			}

		}
		return null;
	}

}
