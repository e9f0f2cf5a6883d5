package common

import flow.Channel

/** A source of values that emits them into a channel when processed (collected). */
interface CameraClosable {
    suspend fun process(channel: Channel)
}
