package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Message with fields 1 to 8. a(), a(awg) and a(awh) must match field for field.
 */
public final class bvg extends awj {
	public String a = null;
	private btw c = null;
	private Integer d = null;

	public bvj b = null;
	private Integer e = null;

	private buv f = null;
	private buv g = null;
	private buv h = null;

	public bvg() {
		this.b = null;
		this.e = null;

		this.f = null;
		this.g = null;
		this.h = null;
		this.unknownFieldData = null;
		this.cachedSize = -1;
	}

	protected final int a() {
		int value = super.a();
		if (this.a != null) {
			value += awh.b(1, this.a);
		}

		if (this.c != null) {
			value += arh.c(2, this.c);
		}

		if (this.d != null) {
			value += awh.b(3, this.d.intValue());
		}

		if (this.b != null) {
			value += awh.b(4, this.b);
		}
		if (this.e != null) {
			value += awh.b(5, this.e.intValue());
		}

		if ((this.f != null) && (this.f != null)) {
			value += awh.b(6, this.f.a());
		}
		if ((this.g != null) && (this.g != null)) {
			value += awh.b(7, this.g.a());
		}
		if ((this.h != null) && (this.h != null)) {
			value += awh.b(8, this.h.a());
		}

		return value;
	}

	public final awp a(awg input) throws IOException {
		while (true) {
			int tag = input.a();
			// Tags are the field number times 8 plus the wire type. For example, 34 is field 4
			// length-delimited and 48 is field 6 varint.
			switch (tag) {
			case 0:
				return this;
			case 10:
				this.a = input.e();
				break;
			case 18:
				this.c = ((btw) input.a(btw.a()));
				break;
			case 24:
				// Fields 3 and 5 are stored as read, with no range check, unlike fields 6 to 8.
				this.d = Integer.valueOf(input.g());
				break;
			case 34:
				// A repeated field 4 is read into the existing b instead of a new object.
				if (this.b == null) {
					this.b = new bvj();
				}
				input.a(this.b);
				break;
			case 40:
				this.e = Integer.valueOf(input.g());
				break;
			case 48:
				// Only 0, 1 and 1000 are assigned. Other values are rewound and passed to a(input,
				// tag), leaving f unchanged.
				int position = input.j();
				int value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.f = buv.a(value);
					break;
				default:
					input.e(position);
					a(input, tag);
				}

				break;
			case 56:
				position = input.j();
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.g = buv.a(value);
					break;
				default:
					input.e(position);
					a(input, tag);
				}

				break;
			case 64:
				position = input.j();
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.h = buv.a(value);
					break;
				default:
					input.e(position);
					a(input, tag);
				}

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
		if (this.a != null) {
			output.a(1, this.a);
		}

		if (this.c != null) {
			output.a(2, this.c);
		}

		if (this.d != null) {
			output.a(3, this.d.intValue());
		}

		if (this.b != null) {
			output.a(4, this.b);
		}
		if (this.e != null) {
			output.a(5, this.e.intValue());
		}

		if ((this.f != null) && (this.f != null)) {
			output.a(6, this.f.a());
		}
		if ((this.g != null) && (this.g != null)) {
			output.a(7, this.g.a());
		}
		if ((this.h != null) && (this.h != null)) {
			output.a(8, this.h.a());
		}
		super.a(output);
	}
}
