/*
 * Holds one protocol-buffer message: a btb enum, a nested bvj and two strings, numbered 5 to 8,
 * plus the superclass's unknown and extension data. mergeFrom reads tags until tag 0 or until
 * storeUnknownField returns false. computeSerializedSize() and writeTo cover only non-null fields,
 * in the same order.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Message with fields 5 to 8. computeSerializedSize(), mergeFrom and writeTo must match field for field.
 */
public final class bvh extends ExtendableMessageNano {
	/**
	 * Field 5. Parsing assigns it only for 0, 1 and 2.
	 */
	private btb a = null;
	private bvj b = null;
	private String c = null;
	private String d = null;

	public bvh() {
		this.unknownFieldData = null;
		// -1 marks the size as not yet computed.
		this.cachedSize = -1;
	}

	protected final int computeSerializedSize() {
		// Starts from the superclass's size for unknown and extension data.
		int value = super.computeSerializedSize();
		if ((this.a != null) && (this.a != null)) {
			value += CodedOutputByteBufferNano.computeInt32Size(5, this.a.getNumber());
		}
		if (this.b != null) {
			value += CodedOutputByteBufferNano.computeMessageSize(6, this.b);
		}
		if (this.c != null) {
			value += CodedOutputByteBufferNano.computeStringSize(7, this.c);
		}

		if (this.d != null) {
			value += CodedOutputByteBufferNano.computeStringSize(8, this.d);
		}

		return value;
	}

	public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 40 is field 5 varint. Only 0, 1 and 2 become a; other values are rewound and
			// passed to storeUnknownField.
			case 40:
				int position = input.getPosition();
				int value = input.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.a = btb.forNumber(value);
					break;
				default:
					input.rewindToPosition(position);
					storeUnknownField(input, tag);
				}

				break;
			case 50:
				// Tag 50 is field 6. An existing bvj is reused, so repeated field 6 entries merge
				// into one message.
				if (this.b == null) {
					this.b = new bvj();
				}
				input.readMessage(this.b);
				break;
			// Tags 58 and 66 are fields 7 and 8 as strings. A later entry overwrites an earlier
			// one.
			case 58:
				this.c = input.readString();
				break;
			case 66:
				this.d = input.readString();
				break;
			default:
				// False from storeUnknownField ends parsing.
				if (!super.storeUnknownField(input, tag)) {
					return this;
				}
				break;
			}
		}
	}

	public final void writeTo(CodedOutputByteBufferNano output) throws CodedOutputStream.OutOfSpaceException,
			CodedOutputByteBufferNano.OutOfSpaceException {
		// Fields are written in ascending order, 5 to 8, each only when non-null.
		if ((this.a != null) && (this.a != null)) {
			output.writeInt32(5, this.a.getNumber());
		}
		if (this.b != null) {
			output.writeMessage(6, this.b);
		}
		if (this.c != null) {
			output.writeString(7, this.c);
		}
		if (this.d != null) {
			output.writeString(8, this.d);
		}
		// Unknown and extension data follow the known fields.
		super.writeTo(output);
	}
}
