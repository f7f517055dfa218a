/*
 * Gson type token used in onCreate to parse the saved history JSON into a DramaEntity list.
 */
package com.ellatia.solmera.content

import com.google.gson.reflect.TypeToken

internal class DramaListTypeToken : TypeToken<List<DramaEntity?>?>()
