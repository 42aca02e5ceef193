// Stand-in for android-wheel's NumericWheelAdapter: the numbers min..max.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private final int min, max;

	public NumericWheelAdapter(Context context, int min, int max) {
		super(context);
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
	}
}
