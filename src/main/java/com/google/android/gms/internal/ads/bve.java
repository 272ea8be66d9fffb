/*
 * Holds one protocol-buffer message: an int code, a buv enum, a repeated bss array, a repeated bvk
 * array, seven other nested message fields, and the superclass's unknown and extension data.
 * mergeFrom hands the input to b(), which loops over tags until tag 0 or until storeUnknownField
 * returns false. It stores each value it accepts and sends rejected enum values to the
 * unknown-field store. computeSerializedSize() and writeTo walk the same fields in the same order,
 * and both include the superclass's data.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Message with fields 7 to 17. The sizing in computeSerializedSize(), the writing in writeTo and
 * the reading in b(input) must agree on field numbers and null checks.
 */
public final class bve extends ExtendableMessageNano {
	/**
	 * Field 7. When set by parsing it holds only 0 to 9, since b() sends other values to the
	 * unknown-field store.
	 */
	public Integer a = null;
	public bvf b;
	/**
	 * Field 8. Parsing assigns it only for the wire values 0, 1 and 1000.
	 */
	private buv c = null;
	private bsv d = null;

	/**
	 * Field 11, repeated. Parsing grows this array by copying it into a larger one, so later
	 * entries are appended rather than replacing earlier ones.
	 */
	private bss[] e;
	private bsx f;
	private bto g;
	private btm h;
	private bte i;
	private btg j;
	/**
	 * Field 17, repeated. It is extended the same way as e.
	 */
	private bvk[] k;

	public bve() {
		this.b = null;
		this.e = new bss[0];

		this.f = null;
		this.g = null;

		this.h = null;
		this.i = null;
		this.j = null;

		this.k = bvk.emptyArray();
		this.unknownFieldData = null;
		// -1 marks the serialized size as not yet computed.
		this.cachedSize = -1;
	}

	/**
	 * Sums the encoded size of every set field. It must skip exactly the fields writeTo skips, or
	 * the size will not match the bytes written.
	 */
	protected final int computeSerializedSize() {
		// Starts from the superclass's count, which covers stored unknown fields and extensions.
		int value = super.computeSerializedSize();
		if (this.a != null) {
			value += CodedOutputByteBufferNano.computeInt32Size(7, this.a.intValue());
		}
		if (this.c != null && this.c != null) {
			value +=CodedOutputByteBufferNano.computeInt32Size(8, this.c.getNumber());
		}
		if (this.d != null) {
			value += CodedOutputStream.computeMessageSize(9, this.d);
		}

		if (this.b != null) {
			value += CodedOutputByteBufferNano.computeMessageSize(10, this.b);
		}

		// Each non-null element counts as its own tagged field 11 entry. Null elements add
		// nothing, as in writeTo.
		if (this.e != null && this.e.length > 0) {
			for (int i = 0; i < this.e.length; ++i) {
				bss slot = this.e[i];
				if (slot != null) {
					value += CodedOutputStream.computeMessageSize(11, slot);
				}
			}
		}

		if (this.f != null) {
			value += CodedOutputStream.computeMessageSize(12, this.f);
		}
		if (this.g != null) {
			value += CodedOutputStream.computeMessageSize(13, this.g);
		}

		if (this.h != null) {
			value += CodedOutputStream.computeMessageSize(14, this.h);
		}
		if (this.i != null) {
			value += CodedOutputStream.computeMessageSize(15, this.i);
		}
		if (this.j != null) {
			value += CodedOutputStream.computeMessageSize(16, this.j);
		}

		if (this.k != null && this.k.length > 0) {
			for (int i = 0; i < this.k.length; ++i) {
				bvk unit = this.k[i];
				if (unit != null) {
					value += CodedOutputByteBufferNano.computeMessageSize(17, unit);
				}
			}
		}
		return value;
	}

	/**
	 * Reads tags until the end marker 0, so calling it again merges into the current values
	 * instead of clearing them.
	 */
	private final bve b(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 56 is field 7 as a varint (7 << 3 | 0).
			case 56:
				// The position is saved first so an out-of-range value can be rewound and passed
				// to storeUnknownField instead of being stored.
				int position = input.getPosition();
				try {
					int value = input.readInt32();
					// Only 0 to 9 are kept. A value such as 12 throws here, and the catch below
					// rewinds and stores it as an unknown field, leaving a unchanged.
					if ((value < 0) || (value > 9)) {
						StringBuilder sb = new StringBuilder(43);
						sb.append(value);
						sb.append(" is not a valid enum AdInitiater");
						throw new IllegalArgumentException(sb
								.toString());
					}
					this.a = Integer.valueOf(value);
				} catch (IllegalArgumentException iae) {
					input.rewindToPosition(position);
					storeUnknownField(input, tag);
				}
				break;
			// Tag 64 is field 8 as a varint. A value other than 0, 1 or 1000 is rewound and stored
			// as unknown, leaving c unchanged.
			case 64:
				position = input.getPosition();
				int value = input.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.c = buv.forNumber(value);
					break;
				default:
					input.rewindToPosition(position);
					storeUnknownField(input, tag);
				}
				break;
			// A newly parsed bsv replaces any earlier one, so when field 9 appears more than once
			// the last entry is kept.
			case 74:
				this.d = ((bsv) input.readMessage(bsv.parser()));
				break;
			// Unlike field 9, an existing bvf is reused, so a second field 10 entry merges into
			// the first instead of replacing it.
			case 82:
				if (this.b == null) {
					this.b = new bvf();
				}
				input.readMessage(this.b);
				break;
			case 90:
				// Counts how many field 11 entries follow in a row, starting with the one whose
				// tag was just read.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
				int length = this.e == null ? 0 : this.e.length;
				bss[] newArray = new bss[length + arrayLength];
				if (length != 0) {
					System.arraycopy(this.e, 0, newArray, 0, length);
				}
				// Example: with 2 stored and 3 new entries the array has 5 slots. This loop fills
				// slots 2 and 3, reading the next tag after each. Slot 4 is filled below without a
				// readTag, so the outer loop reads the following tag itself.
				for (; length < newArray.length - 1; length++) {
					newArray[length] = ((bss) input.readMessage(bss.parser()));
					input.readTag();
				}
				newArray[length] = ((bss) input.readMessage(bss.parser()));
				this.e = newArray;
				break;
			case 98:
				this.f = ((bsx) input.readMessage(bsx.parser()));
				break;
			case 106:
				this.g = ((bto) input.readMessage(bto.parser()));
				break;
			case 114:
				this.h = ((btm) input
						.readMessage(btm.parser()));
				break;
			case 122:
				this.i = ((bte) input
						.readMessage(bte.parser()));
				break;
			case 130:
				this.j = ((btg) input.readMessage(btg.parser()));
				break;
			case 138:
				// Tag 138 is field 17. It uses the same append scheme as field 11, but each
				// element is a fresh bvk filled by readMessage rather than built by a parser.
				arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
				length = this.k == null ? 0 : this.k.length;

				bvk[] newArray2 = new bvk[length + arrayLength];
				if (length != 0) {
					System.arraycopy(this.k, 0, newArray2, 0, length);
				}
				for (; length < newArray2.length - 1; length++) {
					newArray2[length] = new bvk();
					input.readMessage(newArray2[length]);
					input.readTag();
				}
				newArray2[length] = new bvk();
				input.readMessage(newArray2[length]);

				this.k = newArray2;
				break;
			default:
				// Unknown tags go to storeUnknownField. A false result stops parsing and returns what was
				// read so far.
				if (!super.storeUnknownField(input, tag)) {
					return this;
				}
				break;
			}
		}
	}

	@Override
	public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		// All parsing is done in b(); this override exposes it through MessageNano.
		return b(input);
	}

	/**
	 * Writes fields in ascending number order. Keep this in step with computeSerializedSize().
	 */
	public final void writeTo(CodedOutputByteBufferNano output) throws CodedOutputStream.OutOfSpaceException,
			CodedOutputByteBufferNano.OutOfSpaceException {
		// Only non-null fields are written, so an unset field costs no bytes and stays null when a
		// fresh instance reads the output.
		if (this.a != null) {
			output.writeInt32(7, this.a.intValue());
		}
		if (this.c != null && this.c != null) {
			output.writeInt32(8, this.c.getNumber());
		}
		if (this.d != null) {
			output.writeMessage(9, this.d);
		}

		if (this.b != null) {
			output.writeMessage(10, this.b);
		}

		if (this.e != null && this.e.length > 0) {
			for (int i = 0; i < this.e.length; ++i) {
				bss slot = this.e[i];
				if (slot != null) {
					output.writeMessage(11, slot);
				}
			}
		}

		if (this.f != null) {
			output.writeMessage(12, this.f);
		}
		if (this.g != null) {
			output.writeMessage(13, this.g);
		}

		if (this.h != null) {
			output.writeMessage(14, this.h);
		}
		if (this.i != null) {
			output.writeMessage(15, this.i);
		}
		if (this.j != null) {
			output.writeMessage(16, this.j);
		}

		if (this.k != null && this.k.length > 0) {
			for (int i = 0; i < this.k.length; ++i) {
				bvk unit = this.k[i];
				if (unit != null) {
					output.writeMessage(17, unit);
				}
			}
		}
		// Unknown and extension data go last, after every known field.
		super.writeTo(output);
	}
}
