package threading

/** The camera threads under the name the availability monitor takes them by. */
typealias ThreadSet = f0.o_2
