/*
 * Holds one protocol-buffer message: a string, a repeated bss array, three fields of the buv enum
 * type, and the superclass's unknown and extension data. mergeFrom reads tags until tag 0 or until
 * storeUnknownField returns false. It appends repeated entries and turns enum values other than 0,
 * 1 and 1000 into unknown fields. computeSerializedSize() and writeTo skip null fields and null
 * array entries alike.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Message with fields 1 to 5. computeSerializedSize(), mergeFrom and writeTo must agree on numbers
 * and null checks.
 */
public final class bvf extends ExtendableMessageNano {
	public String a = null;
	/**
	 * Field 2. Parsing appends to this array rather than replacing it.
	 */
	private bss[] b = new bss[0];
	/**
	 * Fields 3, 4 and 5 each stay null until a value of 0, 1 or 1000 is parsed for them.
	 */
	private buv c = null;
	private buv d = null;
	private buv e = null;

	public bvf() {
		this.unknownFieldData = null;
		// -1 marks the size as not yet computed.
		this.cachedSize = -1;
	}

	protected final int computeSerializedSize() {
		// Begins with the superclass's size for unknown and extension data.
		int value = super.computeSerializedSize();
		if (this.a != null) {
			value += CodedOutputByteBufferNano.computeStringSize(1, this.a);
		}
		// Null entries are skipped here and in writeTo, so they cost no bytes.
		if ((this.b != null) && (this.b.length > 0)) {
			for (int i = 0; i < this.b.length; ++i) {
				bss item = this.b[i];
				if (item != null) {
					value += CodedOutputStream.computeMessageSize(2, item);
				}
			}
		}
		if ((this.c != null) && (this.c != null)) {
			value += CodedOutputByteBufferNano.computeInt32Size(3, this.c.getNumber());
		}
		if ((this.d != null) && (this.d != null)) {
			value += CodedOutputByteBufferNano.computeInt32Size(4, this.d.getNumber());
		}
		if ((this.e != null) && (this.e != null)) {
			value += CodedOutputByteBufferNano.computeInt32Size(5, this.e.getNumber());
		}

		return value;
	}

	public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10:
				// Tag 10 is field 1 as a length-delimited string. A later occurrence overwrites
				// the earlier one.
				this.a = input.readString();
				break;
			case 18:
				// Example: 1 stored and 2 new entries give a 3-slot array. The loop reads slot 1
				// and the tag after it, then slot 2 is read below, and the outer loop reads the
				// next tag.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
				int length = this.b == null ? 0 : this.b.length;
				bss[] newArray = new bss[length + arrayLength];
				if (length != 0) {
					System.arraycopy(this.b, 0, newArray, 0, length);
				}
				for (; length < newArray.length - 1; length++) {
					newArray[length] = ((bss) input.readMessage(bss.parser()));
					input.readTag();
				}
				newArray[length] = ((bss) input.readMessage(bss.parser()));
				this.b = newArray;
				break;
			case 24:
				// The position is saved so a value other than 0, 1 or 1000 can be rewound and
				// passed to storeUnknownField rather than assigned.
				int position = input.getPosition();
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
			// Tags 32 and 40 repeat the field 3 check for fields 4 and 5. Rejected values leave
			// the current value in place.
			case 32:
				position = input.getPosition();
				value = input.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.d = buv.forNumber(value);
					break;
				default:
					input.rewindToPosition(position);
					storeUnknownField(input, tag);
				}

				break;
			case 40:
				position = input.getPosition();
				value = input.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.e = buv.forNumber(value);
					break;
				default:
					input.rewindToPosition(position);
					storeUnknownField(input, tag);
				}

				break;
			default:
				// False from storeUnknownField stops parsing with what was read so far.
				if (!super.storeUnknownField(input, tag)) {
					return this;
				}
				break;
			}
		}
	}

	public final void writeTo(CodedOutputByteBufferNano output) throws CodedOutputStream.OutOfSpaceException,
			CodedOutputByteBufferNano.OutOfSpaceException {
		// Fields go out in ascending number order, matching the order of the size sums.
		if (this.a != null) {
			output.writeString(1, this.a);
		}
		if ((this.b != null) && (this.b.length > 0)) {
			for (int i = 0; i < this.b.length; ++i) {
				bss item = this.b[i];
				if (item != null) {
					output.writeMessage(2, item);
				}
			}
		}
		if ((this.c != null) && (this.c != null)) {
			output.writeInt32(3, this.c.getNumber());
		}
		if ((this.d != null) && (this.d != null)) {
			output.writeInt32(4, this.d.getNumber());
		}
		if ((this.e != null) && (this.e != null)) {
			output.writeInt32(5, this.e.getNumber());
		}
		// Unknown and extension data are written after all known fields.
		super.writeTo(output);
	}
}
