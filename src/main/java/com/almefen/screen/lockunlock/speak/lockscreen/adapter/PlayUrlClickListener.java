/*
 * Click listener for an AdAdapter image that opens the item's play URL with an ACTION_VIEW intent.
 * The item's position is fixed when the row is bound.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PlayUrlClickListener implements View.OnClickListener {
    final AdAdapter adapter;
    final int position;

    PlayUrlClickListener(AdAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not an
        // Activity. Uri.parse takes the stored URL string unchanged.
        this.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.adapter.ads.get(this.position).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
