package uniffi.kapun_dcql_bbs_rust

/**
 * The system property uniffi.component.<componentName>.libraryOverride names another library to
 * load; without it the library is the component's name.
 */
internal fun findLibraryName(`componentName`: kotlin.String): kotlin.String =
    System.getProperty("uniffi.component.$componentName.libraryOverride") ?: componentName
