package uit.toannguyen.datetimepicker;

public final class R {
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f09000f;
		public static final int activity_vertical_margin = 0x7f090044;
	}

	public static final class drawable {
		public static final int alarm = 0x7f02003e;
		public static final int ic_launcher = 0x7f0200d7;
	}

	public static final class id {
		public static final int action_settings = 0x7f0f0156;
		public static final int datepicker = 0x7f0f012e;
		public static final int dpReminder = 0x7f0f012f;
		public static final int tabhost = 0x7f0f012d;
		public static final int timepicker = 0x7f0f0130;
		public static final int tpReminder = 0x7f0f0131;
	}

	public static final class layout {
		public static final int reminder_picker = 0x7f030038;
	}

	public static final class menu {
		public static final int main = 0x7f100001;
	}

	public static final class string {
		public static final int action_settings = 0x7f08005d;
		public static final int app_name = 0x7f0800cb;
		public static final int data = 0x7f0800d0;
		public static final int hello_world = 0x7f0800d2;
		public static final int time = 0x7f0800af;
	}

	public static final class style {
		public static final int AppBaseThemePicker = 0x7f0a0003;
		public static final int AppThemePicker = 0x7f0a0095;
	}
}
