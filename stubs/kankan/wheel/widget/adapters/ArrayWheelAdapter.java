// Stand-in for android-wheel's ArrayWheelAdapter: the items of an array.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// In this stub, a null element gives the text "null" through String.valueOf.
		// android-wheel's ArrayWheelAdapter calls toString on the element, so a null element
		// throws there.
		return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
	}
}
