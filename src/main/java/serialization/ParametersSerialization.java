package serialization;

/** The serialized form of key parameters; parsers and serializers of parameters are filed under this class. */
public class ParametersSerialization {
}
