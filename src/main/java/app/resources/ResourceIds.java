/*
 * Holds fixed integer identifiers in nested holder classes, one per resource kind: animation,
 * color, drawable, id, layout, string and style. Callers can then refer to each value by a
 * constant name instead of its raw number. Every holder is a final class of static final
 * constants, so nothing here keeps state or needs an instance.
 */
package app.resources;

public final class ResourceIds {
	public static final class AnimIds {
		public static final int fadeAnim = 2131558400;
	}
	
	public static final class ColorIds {

		public static final int primaryColor = 2131166048;
	}
	public static final class DrawableIds {

		public static final int iconDrawable = 2130837875;
	}
	
	public static final class IdIds {

		public static final int firstId = 2131230728;
		public static final int secondId = 2131230726;
		public static final int thirdId = 2131230727;
	}
	public static final class LayoutIds {
		public static final int mainLayout = 2130903119;
	}
	
	public static final class StringIds {

		public static final int subtitleString = 2131099675;
		public static final int titleString = 2131099674;
	}
	
	public static final class StyleIds {

		public static final int accentStyle = 2131361807;

		public static final int defaultStyle = 2131361806;
	}

}
