/*
 * Encodes values into little-endian ByteBuffers and decodes them back, for single messages, method
 * calls (name then arguments) and result envelopes (a flag byte of 0 for success or 1 for error,
 * then the values). Every entry point funnels into writeValue or readValue, which recurse for
 * lists and maps, so the type tag written by one side must be the one the other side's
 * readValueOfType switches on. Decoders read from a little-endian duplicate of the given buffer
 * and reject any message with bytes left over after the expected values.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import i8.MethodCall;

/**
 * The binary codec both sides of a channel speak (the layout of Flutter's standard message and
 * method codecs): a type byte, then the value in little-endian order. It keeps null, booleans,
 * ints, longs, doubles, strings, byte arrays, lists and maps. Subclasses add types through
 * writeValue and readValueOfType.
 */
public class StandardCodec implements i8.l_2 {
    /**
     * The single shared codec; the camera registrar's a() returns this instance.
     */
    public static final StandardCodec INSTANCE = new StandardCodec();

    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 6;
    private static final byte STRING = 7;
    private static final byte BYTES = 8;
    private static final byte LIST = 12;
    private static final byte MAP = 13;

    @Override
    public ByteBuffer encode(Object message) {
        // A null message becomes a null buffer rather than a lone NULL type byte, matching decode,
        // which turns null back into null.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        return wrap(out);
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // duplicate() leaves the caller's position untouched but resets the byte order to
        // big-endian, so the order must be set again on the copy.
        ByteBuffer buffer = message.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(buffer);
        // One message holds exactly one value; anything trailing it means the bytes were misread
        // or cut.
        if (buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    /** A method call: its name, then its arguments. */
    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, call.method);
        writeValue(out, call.arguments);
        return wrap(out);
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        ByteBuffer buffer = message.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        Object method = readValue(buffer);
        Object arguments = readValue(buffer);
        // Both values are read before checking, so a non-string name and leftover bytes are
        // reported with the same error.
        if (!(method instanceof String) || buffer.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Flag 0 marks a success envelope; decodeEnvelope reads exactly one value after it.
        out.write(0);
        writeValue(out, result);
        return wrap(out);
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Flag 1 marks an error envelope: code, message and details follow in that order.
        out.write(1);
        writeValue(out, code);
        writeValue(out, message);
        writeValue(out, details);
        return wrap(out);
    }

    /** The result a success envelope holds; an error envelope throws it as a ChannelError. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        ByteBuffer buffer = envelope.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // An empty envelope fails here with a BufferUnderflowException; a flag other than 0 or 1,
        // or leftover bytes, falls through to the IllegalArgumentException at the end.
        byte flag = buffer.get();
        if (flag == 0) {
            Object result = readValue(buffer);
            if (!buffer.hasRemaining()) {
                return result;
            }
        } else if (flag == 1) {
            Object code = readValue(buffer);
            Object message = readValue(buffer);
            Object details = readValue(buffer);
            // The code must be a string, while the message may be null; only then is the error
            // thrown for ReplyAdapter to hand to the method result.
            if (code instanceof String && (message == null || message instanceof String) && !buffer.hasRemaining()) {
                throw new ChannelError((String) code, (String) message, details);
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }

    protected void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(INT);
            // For example, 258 is written as 02 01 00 00, low byte first.
            writeLong(out, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(LONG);
            writeLong(out, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(DOUBLE);
            // Doubles sit on an 8-byte boundary of the message.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeLong(out, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof String) {
            out.write(STRING);
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(BYTES);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(LIST);
            // The size comes first so the reader knows how many items to read recursively.
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(MAP);
            writeSize(out, map.size());
            // Entries go out in the map's own iteration order, but decoding puts them into a
            // HashMap, so that order is not kept.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    protected final Object readValue(ByteBuffer buffer) {
        // Running out of bytes where a type byte is expected is reported as corruption, not as an
        // underflow.
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return readValueOfType(buffer.get(), buffer);
    }

    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return Boolean.TRUE;
            case FALSE:
                return Boolean.FALSE;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                // Skips the same padding the writer added. This works because the position is
                // measured from index 0 of the buffer, just as the writer measured from the start
                // of its stream.
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTES:
                return readBytes(buffer);
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                // A repeated key keeps only its last value.
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            // Subclasses that add types override this method and handle their own type bytes
            // before reaching this default.
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    /** Sizes take one byte below 254, else a marker byte and 2 or 4 bytes. */
    protected static void writeSize(ByteArrayOutputStream out, int size) {
        // For example, 300 is written as 254, then 2C 01; 100000 is written as 255 followed by
        // four bytes.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeLong(out, size, 2);
        } else {
            out.write(255);
            writeLong(out, size, 4);
        }
    }

    protected static int readSize(ByteBuffer buffer) {
        // Masking makes the byte unsigned, so the markers 254 and 255 are not read as negative
        // values.
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // getChar reads an unsigned 16-bit value, which matches the 2-byte form writeSize uses for
        // sizes up to 0xffff.
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static void writeBytes(ByteArrayOutputStream out, byte[] bytes) {
        writeSize(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    private static void writeLong(ByteArrayOutputStream out, long value, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each shift emits the
            // next byte, least significant first.
            out.write((int) (value >>> (8 * i)));
        }
    }

    private static ByteBuffer wrap(ByteArrayOutputStream out) {
        // flip() sets the limit to the bytes written and the position to 0, so the receiver reads
        // from the start.
        ByteBuffer buffer = ByteBuffer.allocateDirect(out.size()).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(out.toByteArray());
        buffer.flip();
        return buffer;
    }
}
