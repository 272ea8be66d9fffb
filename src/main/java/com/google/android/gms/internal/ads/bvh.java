package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Message with fields 5 to 8. a(), a(awg) and a(awh) must match field for field.
 */
public final class bvh extends awj {
	private btb a = null;
	private bvj b = null;
	private String c = null;
	private String d = null;

	public bvh() {
		this.unknownFieldData = null;
		this.cachedSize = -1;
	}

	protected final int a() {
		int value = super.a();
		if ((this.a != null) && (this.a != null)) {
			value += awh.b(5, this.a.a());
		}
		if (this.b != null) {
			value += awh.b(6, this.b);
		}
		if (this.c != null) {
			value += awh.b(7, this.c);
		}

		if (this.d != null) {
			value += awh.b(8, this.d);
		}

		return value;
	}

	public final awp a(awg input) throws IOException {
		while (true) {
			int tag = input.a();
			switch (tag) {
			case 0:
				return this;
			// Tag 40 is field 5 varint. Only 0, 1 and 2 become a; other values are rewound and
			// passed to a(input, tag).
			case 40:
				int position = input.j();
				int value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.a = btb.a(value);
					break;
				default:
					input.e(position);
					a(input, tag);
				}

				break;
			case 50:
				// A repeated field 6 is read into the existing b.
				if (this.b == null) {
					this.b = new bvj();
				}
				input.a(this.b);
				break;
			// Tags 58 and 66 are fields 7 and 8 length-delimited.
			case 58:
				this.c = input.e();
				break;
			case 66:
				this.d = input.e();
				break;
			default:
				// False from super.a ends parsing.
				if (!super.a(input, tag)) {
					return this;
				}
				break;
			}
		}
	}

	public final void a(awh output) throws ark, awi {
		if ((this.a != null) && (this.a != null)) {
			output.a(5, this.a.a());
		}
		if (this.b != null) {
			output.a(6, this.b);
		}
		if (this.c != null) {
			output.a(7, this.c);
		}
		if (this.d != null) {
			output.a(8, this.d);
		}
		super.a(output);
	}
}
