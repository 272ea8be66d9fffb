/*
 * Holds one protocol-buffer message: a string, a nested btw, two plain int fields, a nested bvj,
 * three buv enum fields, and the superclass's unknown and extension data. mergeFrom assigns each
 * field as its tag arrives and sends enum values other than 0, 1 and 1000 to the unknown-field
 * store. computeSerializedSize() and writeTo include only non-null fields, in ascending field
 * order.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Message with fields 1 to 8. computeSerializedSize(), mergeFrom and writeTo must match field for field.
 */
public final class bvg extends ExtendableMessageNano {
	public String a = null;
	private btw c = null;
	/**
	 * Field 3. Unlike the enum fields, any int32 value read is accepted.
	 */
	private Integer d = null;

	/**
	 * Field 4. Parsing merges into an existing instance rather than replacing it.
	 */
	public bvj b = null;
	private Integer e = null;

	/**
	 * Fields 6, 7 and 8. Parsing assigns them only for the values 0, 1 and 1000.
	 */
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
		// -1 marks the size as not yet computed.
		this.cachedSize = -1;
	}

	protected final int computeSerializedSize() {
		// Starts from the superclass's size for unknown and extension data.
		int value = super.computeSerializedSize();
		if (this.a != null) {
			value += CodedOutputByteBufferNano.computeStringSize(1, this.a);
		}

		if (this.c != null) {
			value += CodedOutputStream.computeMessageSize(2, this.c);
		}

		if (this.d != null) {
			value += CodedOutputByteBufferNano.computeInt32Size(3, this.d.intValue());
		}

		if (this.b != null) {
			value += CodedOutputByteBufferNano.computeMessageSize(4, this.b);
		}
		if (this.e != null) {
			value += CodedOutputByteBufferNano.computeInt32Size(5, this.e.intValue());
		}

		if ((this.f != null) && (this.f != null)) {
			value += CodedOutputByteBufferNano.computeInt32Size(6, this.f.getNumber());
		}
		if ((this.g != null) && (this.g != null)) {
			value += CodedOutputByteBufferNano.computeInt32Size(7, this.g.getNumber());
		}
		if ((this.h != null) && (this.h != null)) {
			value += CodedOutputByteBufferNano.computeInt32Size(8, this.h.getNumber());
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
				this.a = input.readString();
				break;
			case 18:
				// Tag 18 is field 2. A newly parsed btw replaces any earlier one, unlike field 4
				// below, which merges.
				this.c = ((btw) input.readMessage(btw.parser()));
				break;
			case 24:
				// Tag 24 is field 3 as a varint. The boxed value keeps null available as the unset
				// marker that the size and write methods test.
				this.d = Integer.valueOf(input.readInt32());
				break;
			case 34:
				// Reusing an existing bvj means two field 4 entries combine into one message.
				if (this.b == null) {
					this.b = new bvj();
				}
				input.readMessage(this.b);
				break;
			case 40:
				// Tag 40 is field 5. As with field 3, any int32 is taken and a later entry
				// overwrites an earlier one.
				this.e = Integer.valueOf(input.readInt32());
				break;
			case 48:
				// Only 0, 1 and 1000 are assigned. Other values are rewound and passed to
				// storeUnknownField, leaving f unchanged.
				int position = input.getPosition();
				int value = input.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.f = buv.forNumber(value);
					break;
				default:
					input.rewindToPosition(position);
					storeUnknownField(input, tag);
				}

				break;
			// Tags 56 and 64 apply the same 0, 1, 1000 rule to fields 7 and 8.
			case 56:
				position = input.getPosition();
				value = input.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.g = buv.forNumber(value);
					break;
				default:
					input.rewindToPosition(position);
					storeUnknownField(input, tag);
				}

				break;
			case 64:
				position = input.getPosition();
				value = input.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 1000:
					this.h = buv.forNumber(value);
					break;
				default:
					input.rewindToPosition(position);
					storeUnknownField(input, tag);
				}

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
		// Each field is written only when non-null, in the same order as computeSerializedSize()
		// adds them.
		if (this.a != null) {
			output.writeString(1, this.a);
		}

		if (this.c != null) {
			output.writeMessage(2, this.c);
		}

		if (this.d != null) {
			output.writeInt32(3, this.d.intValue());
		}

		if (this.b != null) {
			output.writeMessage(4, this.b);
		}
		if (this.e != null) {
			output.writeInt32(5, this.e.intValue());
		}

		if ((this.f != null) && (this.f != null)) {
			output.writeInt32(6, this.f.getNumber());
		}
		if ((this.g != null) && (this.g != null)) {
			output.writeInt32(7, this.g.getNumber());
		}
		if ((this.h != null) && (this.h != null)) {
			output.writeInt32(8, this.h.getNumber());
		}
		// Unknown and extension data follow all known fields.
		super.writeTo(output);
	}
}
