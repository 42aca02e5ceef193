package com.telleza.android.ui;

import android.app.Dialog;
import android.os.Message;

import com.telleza.android.AppTestBase;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ProductBean;

import java.time.LocalDate;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import api.ApiClient;

/** The app's own requests to fill a cart or place an order; a tall screen shows whole lists. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class OrderTestBase extends AppTestBase {

	static final String DAY = LocalDate.now().plusDays(5).toString();

	/** Sends one request through the app's api layer and returns what its handler receives. */
	static Object call(Consumer<ProgressHandler> request) {
		final Object[] got = new Object[1];
		request.accept(new ProgressHandler(RuntimeEnvironment.getApplication()) {
			@Override
			protected void notify(Message msg) {
				got[0] = msg.obj != null ? msg.obj : msg.what;
			}
		});
		waitFor(() -> got[0] != null);
		return got[0];
	}

	static void addToCart(int pid) {
		ProductBean p = new ProductBean();
		p.setPid(pid);
		call(h -> ApiClient.addToCart(p, DAY, 1, 0, 0, h));
	}

	/** An unpaid order of one adult, without travellers. */
	static OrderBean buy(int pid) {
		return (OrderBean) call(h -> ApiClient.buyNow(pid, DAY, 1, 0, 0, h));
	}

	static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialog_delete_ok).performClick();
	}
}
