package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Message with fields 1 to 5. a(), a(awg) and a(awh) must agree on numbers and null checks.
 */
public final class bvf extends awj {
	public String a = null;
	private bss[] b = new bss[0];
	private buv c = null;
	private buv d = null;
	private buv e = null;

	public bvf() {
		this.unknownFieldData = null;
		this.cachedSize = -1;
	}

	protected final int a() {
		int value = super.a();
		if (this.a != null) {
			value += awh.b(1, this.a);
		}
		// Null entries are skipped here and in a(awh), so they cost no bytes.
		if ((this.b != null) && (this.b.length > 0)) {
			for (int i = 0; i < this.b.length; ++i) {
				bss item = this.b[i];
				if (item != null) {
					value += arh.c(2, item);
				}
			}
		}
		if ((this.c != null) && (this.c != null)) {
			value += awh.b(3, this.c.a());
		}
		if ((this.d != null) && (this.d != null)) {
			value += awh.b(4, this.d.a());
		}
		if ((this.e != null) && (this.e != null)) {
			value += awh.b(5, this.e.a());
		}

		return value;
	}

	public final awp a(awg input) throws IOException {
		while (true) {
			int tag = input.a();
			// Tag 10 is field 1 length-delimited, 18 is field 2, and 24, 32 and 40 are fields 3 to
			// 5 as varints.
			switch (tag) {
			case 0:
				return this;
			case 10:
				this.a = input.e();
				break;
			case 18:
				// Appends after any entries already held. Between entries the next tag is
				// consumed, but not after the last one.
				int arrayLength = awt.a(input, 18);
				int length = this.b == null ? 0 : this.b.length;
				bss[] newArray = new bss[length + arrayLength];
				if (length != 0) {
					System.arraycopy(this.b, 0, newArray, 0, length);
				}
				for (; length < newArray.length - 1; length++) {
					newArray[length] = ((bss) input.a(bss.a()));
					input.a();
				}
				newArray[length] = ((bss) input.a(bss.a()));
				this.b = newArray;
				break;
			case 24:
				// The position is saved so a value other than 0, 1 or 1000 can be rewound and
				// passed to a(input, tag) rather than assigned.
				int position = input.j();
				int value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.c = buv.a(value);
					break;
				default:
					input.e(position);
					a(input, tag);
				}

				break;
			case 32:
				position = input.j();
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.d = buv.a(value);
					break;
				default:
					input.e(position);
					a(input, tag);
				}

				break;
			case 40:
				position = input.j();
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.e = buv.a(value);
					break;
				default:
					input.e(position);
					a(input, tag);
				}

				break;
			default:
				// False from super.a stops parsing with what was read so far.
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
		if ((this.b != null) && (this.b.length > 0)) {
			for (int i = 0; i < this.b.length; ++i) {
				bss item = this.b[i];
				if (item != null) {
					output.a(2, item);
				}
			}
		}
		if ((this.c != null) && (this.c != null)) {
			output.a(3, this.c.a());
		}
		if ((this.d != null) && (this.d != null)) {
			output.a(4, this.d.a());
		}
		if ((this.e != null) && (this.e != null)) {
			output.a(5, this.e.a());
		}
		super.a(output);
	}
}
