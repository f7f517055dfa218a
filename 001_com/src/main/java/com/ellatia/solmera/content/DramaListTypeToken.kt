package com.ellatia.solmera.content

import d.j.c.c.a

/**
 * Supplies the list type that onCreate passes to Gson when reading the saved history.
 */
internal class DramaListTypeToken : a<List<DramaEntity?>?>()
